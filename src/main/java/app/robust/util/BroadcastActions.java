/*
 * Declares two string constants that name a start and a finish broadcast action.
 */
package app.robust.util;

/**
 * Broadcast action names.
 */
public class BroadcastActions {
    public static final String FINISH_ACTION = "com.torveria.duapp.libs.robustplus.broadcast.finish", START_ACTION = "com.torveria.duapp.libs.robustplus.broadcast.start";
}
