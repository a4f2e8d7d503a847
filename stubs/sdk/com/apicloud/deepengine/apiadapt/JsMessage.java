/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine.apiadapt;

/** One console message of a script. */
public class JsMessage {

    private final String message;
    private final String sourceId;
    private final int lineNumber;
    private final int level;

    public JsMessage(String message, String sourceId, int lineNumber, int level) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
        this.level = level;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public int messageLevel() {
        return level;
    }
}
