/*
 * Records one highlight with a type string, a float second and two player ids that default to 0
 * when unset.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class MatchHighlight {

    String type;

    /**
     * A float, unlike the int second in Action, so fractional seconds can be kept.
     */
    float second;

    int playerId;

    int playerId2;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getPlayerId2() {
        return playerId2;
    }

    public void setPlayerId2(int playerId2) {
        this.playerId2 = playerId2;
    }
}
