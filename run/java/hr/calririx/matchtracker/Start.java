package hr.calririx.matchtracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's body (see README): runs MainActivity as a phone, or as a tablet with
 * -Dtablet=true, prints the screen and writes it to screen.png, then takes one command a line from
 * standard input: tap TEXT, type TEXT, back, wait SECONDS, shot FILE, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Device device = Device.launched(Boolean.getBoolean("tablet"));
        System.out.print(device.screen());
        device.shot("screen.png");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] command = line.trim().split(" ", 2);
            String arg = command.length > 1 ? command[1] : "";
            try {
                switch (command[0]) {
                    case "tap": device.tap(arg); break;
                    case "type": device.type(arg); break;
                    case "back": device.back(); break;
                    case "wait": device.waitSeconds(Long.parseLong(arg)); break;
                    case "shot": device.shot(arg); break;
                    case "": continue;
                    default: System.out.println("? " + line); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            if (device.stack.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            System.out.print(device.screen());
        }
    }
}
