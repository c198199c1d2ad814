/*
 * Player events that can be reported, each holding its name as a string.
 */
package com.mirono.epg.player.report;

public enum PlayAction {
    Start("Start"),
    Play("Play"),
    Pause("Pause"),
    Stop("Stop"),
    Forward("Forward"),
    Rewind("Rewind"),
    Finish("Finish"),
    BufferStart("BufferStart"),
    BufferEnd("BufferEnd");

    private String action;

    PlayAction(String action) {
        this.action = action;
    }

    /**
     * Sent as the report's action field.
     */
    public String getAction() {
        return action;
    }
}
