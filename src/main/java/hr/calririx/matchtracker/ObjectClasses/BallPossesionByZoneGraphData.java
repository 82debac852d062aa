/*
 * Carries pre-formatted possession figures for nine numbered zones, each zone holding a percentage
 * string, a minutes string and a Max flag. All values are plain fields set and read through
 * matching accessors. No arithmetic, parsing or checking happens here, so whatever text a producer
 * stores is exactly what a consumer gets back. Strings stay null and flags stay false until set.
 * The nine Max flags are independent booleans, and nothing in this class clears the others when
 * one is set, so the code that fills the object decides how many are true.
 */
package hr.calririx.matchtracker.ObjectClasses;

public class BallPossesionByZoneGraphData {

    /**
     * Percentage and minutes are Strings rather than numbers, so they must be formatted before
     * being stored and parsed again if any arithmetic is needed.
     */
    String Zone1Percentage;
    String Zone1Minutes;
    /**
     * Stays false unless setZone1Max(true) is called. The same default applies to every ZoneNMax
     * flag.
     */
    boolean Zone1Max;

    /**
     * Zones 2 to 9 repeat the Zone1 trio exactly. The class has no array or loop, so adding a zone
     * means adding three fields and six accessors.
     */
    String Zone2Percentage;
    String Zone2Minutes;
    boolean Zone2Max;

    String Zone3Percentage;
    String Zone3Minutes;
    boolean Zone3Max;

    String Zone4Percentage;
    String Zone4Minutes;
    boolean Zone4Max;

    String Zone5Percentage;
    String Zone5Minutes;
    boolean Zone5Max;

    String Zone6Percentage;
    String Zone6Minutes;
    boolean Zone6Max;

    String Zone7Percentage;
    String Zone7Minutes;
    boolean Zone7Max;

    String Zone8Percentage;
    String Zone8Minutes;
    boolean Zone8Max;

    String Zone9Percentage;
    String Zone9Minutes;
    boolean Zone9Max;

    /**
     * Accessors put get, is or set before the capitalized field name, so Zone4Minutes becomes
     * getZone4Minutes and setZone4Minutes. Boolean flags use is instead of get.
     */
    public String getZone1Percentage() {
        return Zone1Percentage;
    }

    public void setZone1Percentage(String zone1Percentage) {
        Zone1Percentage = zone1Percentage;
    }

    public String getZone1Minutes() {
        return Zone1Minutes;
    }

    public void setZone1Minutes(String zone1Minutes) {
        Zone1Minutes = zone1Minutes;
    }

    /**
     * Returns the stored flag only and does not compare Zone1Percentage with any other zone.
     */
    public boolean isZone1Max() {
        return Zone1Max;
    }

    /**
     * Setting true here leaves the other eight Max flags unchanged.
     */
    public void setZone1Max(boolean zone1Max) {
        Zone1Max = zone1Max;
    }

    public String getZone2Percentage() {
        return Zone2Percentage;
    }

    public void setZone2Percentage(String zone2Percentage) {
        Zone2Percentage = zone2Percentage;
    }

    public String getZone2Minutes() {
        return Zone2Minutes;
    }

    public void setZone2Minutes(String zone2Minutes) {
        Zone2Minutes = zone2Minutes;
    }

    public boolean isZone2Max() {
        return Zone2Max;
    }

    public void setZone2Max(boolean zone2Max) {
        Zone2Max = zone2Max;
    }

    public String getZone3Percentage() {
        return Zone3Percentage;
    }

    public void setZone3Percentage(String zone3Percentage) {
        Zone3Percentage = zone3Percentage;
    }

    public String getZone3Minutes() {
        return Zone3Minutes;
    }

    public void setZone3Minutes(String zone3Minutes) {
        Zone3Minutes = zone3Minutes;
    }

    public boolean isZone3Max() {
        return Zone3Max;
    }

    public void setZone3Max(boolean zone3Max) {
        Zone3Max = zone3Max;
    }

    public String getZone4Percentage() {
        return Zone4Percentage;
    }

    public void setZone4Percentage(String zone4Percentage) {
        Zone4Percentage = zone4Percentage;
    }

    public String getZone4Minutes() {
        return Zone4Minutes;
    }

    public void setZone4Minutes(String zone4Minutes) {
        Zone4Minutes = zone4Minutes;
    }

    public boolean isZone4Max() {
        return Zone4Max;
    }

    public void setZone4Max(boolean zone4Max) {
        Zone4Max = zone4Max;
    }

    public String getZone5Percentage() {
        return Zone5Percentage;
    }

    public void setZone5Percentage(String zone5Percentage) {
        Zone5Percentage = zone5Percentage;
    }

    public String getZone5Minutes() {
        return Zone5Minutes;
    }

    public void setZone5Minutes(String zone5Minutes) {
        Zone5Minutes = zone5Minutes;
    }

    public boolean isZone5Max() {
        return Zone5Max;
    }

    public void setZone5Max(boolean zone5Max) {
        Zone5Max = zone5Max;
    }

    public String getZone6Percentage() {
        return Zone6Percentage;
    }

    public void setZone6Percentage(String zone6Percentage) {
        Zone6Percentage = zone6Percentage;
    }

    public String getZone6Minutes() {
        return Zone6Minutes;
    }

    public void setZone6Minutes(String zone6Minutes) {
        Zone6Minutes = zone6Minutes;
    }

    public boolean isZone6Max() {
        return Zone6Max;
    }

    public void setZone6Max(boolean zone6Max) {
        Zone6Max = zone6Max;
    }

    public String getZone7Percentage() {
        return Zone7Percentage;
    }

    public void setZone7Percentage(String zone7Percentage) {
        Zone7Percentage = zone7Percentage;
    }

    public String getZone7Minutes() {
        return Zone7Minutes;
    }

    public void setZone7Minutes(String zone7Minutes) {
        Zone7Minutes = zone7Minutes;
    }

    public boolean isZone7Max() {
        return Zone7Max;
    }

    public void setZone7Max(boolean zone7Max) {
        Zone7Max = zone7Max;
    }

    public String getZone8Percentage() {
        return Zone8Percentage;
    }

    public void setZone8Percentage(String zone8Percentage) {
        Zone8Percentage = zone8Percentage;
    }

    public String getZone8Minutes() {
        return Zone8Minutes;
    }

    public void setZone8Minutes(String zone8Minutes) {
        Zone8Minutes = zone8Minutes;
    }

    public boolean isZone8Max() {
        return Zone8Max;
    }

    public void setZone8Max(boolean zone8Max) {
        Zone8Max = zone8Max;
    }

    public String getZone9Percentage() {
        return Zone9Percentage;
    }

    public void setZone9Percentage(String zone9Percentage) {
        Zone9Percentage = zone9Percentage;
    }

    public String getZone9Minutes() {
        return Zone9Minutes;
    }

    public void setZone9Minutes(String zone9Minutes) {
        Zone9Minutes = zone9Minutes;
    }

    public boolean isZone9Max() {
        return Zone9Max;
    }

    public void setZone9Max(boolean zone9Max) {
        Zone9Max = zone9Max;
    }
}
