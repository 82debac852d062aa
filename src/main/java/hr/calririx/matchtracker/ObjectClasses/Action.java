/*
 * Holds one recorded match action as a mutable bean: who performed it (playerID, playerNumber,
 * playerName), an optional target player, timing in whole seconds, positions, and boolean flags
 * such as shot, goal, assist, center, blocked and accurate. Every field is package-private, so
 * classes in this package can read and write them directly as well as through the accessors.
 * Nothing is validated or derived here. Each value stays at its Java default (null, 0 or false)
 * until a setter assigns it. ActionDetailsComparator orders instances by getSecond.
 */
package hr.calririx.matchtracker.ObjectClasses;

import hr.calririx.matchtracker.Application.App;

public class Action {

    String actionDescription;

    String card;

    /**
     * Flags default to false and no setter ties one flag to another, so marking an action as a
     * goal does not also set isShot or onTarget.
     */
    boolean onTarget;

    boolean isGoal;

    String goalZone;

    String playerNumber;

    String playerName;

    String id;

    /**
     * pointX and pointY are ints, while the start and end points below are floats. The two
     * coordinate pairs are stored and set independently of each other.
     */
    int pointX;

    int pointY;

    /**
     * Whole seconds. This is the only key ActionDetailsComparator uses, so two actions with equal
     * seconds compare as equal.
     */
    int second;

    float startPointX;

    float startPointY;

    float distance;

    /**
     * The target fields are separate from the acting player's fields and keep their defaults (0
     * and null) when never set.
     */
    int targetPlayerID;

    String targetPlayerNumber;
    String targetPlayerName;

    int playerID;

    boolean accurate;

    String direction;

    boolean isBlocked;

    public float getEndPointX() {
        return endPointX;
    }

    public void setEndPointX(float endPointX) {
        this.endPointX = endPointX;
    }


    public float getStartPointY() {
        return startPointY;
    }

    public void setStartPointY(float startPointY) {
        this.startPointY = startPointY;
    }

    public float getEndPointY() {
        return endPointY;
    }

    public void setEndPointY(float endPointY) {
        this.endPointY = endPointY;
    }

    public float getStartPointX() {
        return startPointX;
    }

    public void setStartPointX(float startPointX) {
        this.startPointX = startPointX;
    }

    /**
     * These fields are declared after the accessors that use them, which has no effect on those
     * methods in Java.
     */
    float endPointX;

    float endPointY;

    public boolean isAutogoal() {
        return isAutogoal;
    }

    public void setIsAutogoal(boolean autogoal) {
        isAutogoal = autogoal;
    }

    boolean isAutogoal;

    /**
     * Assigns the same isGoal field as setGoal below. Either setter can be used, and the last call
     * wins.
     */
    public void setIsGoal(boolean goal) {
        isGoal = goal;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public void setIsCenter(boolean center) {
        isCenter = center;
    }

    boolean isCenter;

    public boolean isShot() {
        return isShot;
    }

    public void setIsShot(boolean shot) {
        isShot = shot;
    }

    boolean isShot;

    public boolean isAssist() {
        return isAssist;
    }

    public void setIsAssist(boolean assist) {
        isAssist = assist;
    }

    boolean isAssist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isOnTarget() {
        return onTarget;
    }

    public void setOnTarget(boolean onTarget) {
        this.onTarget = onTarget;
    }

    public boolean isGoal() {
        return isGoal;
    }

    public void setGoal(boolean goal) {
        isGoal = goal;
    }

    public String getGoalZone() {
        return goalZone;
    }

    public void setGoalZone(String goalZone) {
        this.goalZone = goalZone;
    }

    public int getPointX() {
        return pointX;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getPlayerID() {
        return playerID;
    }

    public void setPlayerID(int playerID) {
        this.playerID = playerID;
    }

    /**
     * Delegates entirely to App.toString, so the text produced depends on that method and not on
     * anything in this class.
     */
    @Override
    public String toString(){
        return App.toString(this);
    }

    public boolean isAccurate() {
        return accurate;
    }

    public void setAccurate(boolean accurate) {
        this.accurate = accurate;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public int getTargetPlayerID() {
        return targetPlayerID;
    }

    public void setTargetPlayerID(int targetPlayerID) {
        this.targetPlayerID = targetPlayerID;
    }

    public String getTargetPlayerNumber() {
        return targetPlayerNumber;
    }

    public void setTargetPlayerNumber(String targetPlayerNumber) {
        this.targetPlayerNumber = targetPlayerNumber;
    }

    public String getTargetPlayerName() {
        return targetPlayerName;
    }

    public void setTargetPlayerName(String targetPlayerName) {
        this.targetPlayerName = targetPlayerName;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }
}
