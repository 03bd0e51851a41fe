// Stands in for the Leanplum SDK (not served): keeps in memory what the app hands it, and delivers at start the variables' values a run gives it.
package com.leanplum;

import android.content.Context;

import com.leanplum.annotations.Parser;
import com.leanplum.callbacks.VariablesChangedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Leanplum {
    /** One tracked event, or one state the app advanced to, with its parameters. */
    public static final class Record {
        public final String name;
        public final Map<String, ?> params;

        Record(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params == null ? Collections.emptyMap() : Collections.unmodifiableMap(params);
        }
    }

    private static final List<Record> events = new CopyOnWriteArrayList<>();
    private static final List<Record> states = new CopyOnWriteArrayList<>();
    private static final List<VariablesChangedCallback> variablesHandlers = new CopyOnWriteArrayList<>();
    private static final LeanplumInbox inbox = new LeanplumInbox();
    private static final Map<String, Object> variables = new ConcurrentHashMap<>();
    private static Context context;
    private static String userId;

    /** The variables' values (by name) this run's server holds; start delivers them to the parsed variables. */
    public static void setVariables(Map<String, ?> values) {
        variables.clear();
        variables.putAll(values);
    }

    public static void start(Context appContext) {
        context = appContext;
        Parser.deliver(variables);
        for (VariablesChangedCallback handler : variablesHandlers) {
            handler.variablesChanged();
        }
    }

    public static boolean hasStarted() {
        return context != null;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void track(String event, Map<String, ?> params) {
        events.add(new Record(event, params));
    }

    public static void advanceTo(String state, Map<String, ?> params) {
        states.add(new Record(state, params));
    }

    public static List<Record> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    public static List<Record> getStates() {
        return new ArrayList<>(states);
    }

    public static LeanplumInbox getInbox() {
        return inbox;
    }

    /** No server to ask: the inbox and variables stay as they are, and their handlers are told. */
    public static void forceContentUpdate() {
        inbox.downloadMessages();
        for (VariablesChangedCallback handler : variablesHandlers) {
            handler.variablesChanged();
        }
    }

    public static void addVariablesChangedHandler(VariablesChangedCallback handler) {
        variablesHandlers.add(handler);
    }
}
