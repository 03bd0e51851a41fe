// Stands in for the Leanplum SDK's variable parser (not served): keeps the objects whose @Variable fields it was given.
package com.leanplum.annotations;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Parser {
    private static final List<Object> parsed = new CopyOnWriteArrayList<>();

    /** With no server to send new values, the fields keep the values the app gave them. */
    public static void parseVariables(Object... objects) {
        for (Object object : objects) {
            parsed.add(object);
        }
    }
}
