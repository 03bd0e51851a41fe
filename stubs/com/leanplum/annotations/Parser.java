// Stands in for the Leanplum SDK's variable parser (not served): keeps the objects whose @Variable fields it was given and sets those fields to the values delivered.
package com.leanplum.annotations;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Parser {
    private static final List<Object> parsed = new CopyOnWriteArrayList<>();

    /** The fields keep the values the app gave them until the server's values are delivered. */
    public static void parseVariables(Object... objects) {
        for (Object object : objects) {
            parsed.add(object);
        }
    }

    /** Sets the parsed objects' @Variable fields that values names, as the server's answer does. */
    public static void deliver(Map<String, ?> values) {
        for (Object object : parsed) {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!field.isAnnotationPresent(Variable.class) || !values.containsKey(field.getName())) continue;
                try {
                    field.set(object, values.get(field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
