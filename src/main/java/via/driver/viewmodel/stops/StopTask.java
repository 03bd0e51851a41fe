/*
 * Gives stop tasks a shared set of status predicates built on one abstract getTaskStatus, which
 * subtypes implement, and defines the status values it can return. A status is either a shared
 * singleton (Processing, NoShow, Completed, Ready) or a pending-undo window that carries start and
 * end times in milliseconds. Every predicate tests the status with instanceof, never by identity.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class StopTask implements Serializable {
    /**
     * Only rejects a null id, stop point id or status and stores none of them; the status is read
     * only through getTaskStatus.
     */
    public StopTask(String id, String stopPointId, TaskStatus2 taskStatus, boolean isKnownToUser) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(stopPointId, "stopPointId");
        Intrinsics.checkNotNullParameter(taskStatus, "taskStatus");
    }

    public abstract TaskStatus2 getTaskStatus();

    /**
     * True for Ready and for either pending-undo window; Processing, NoShow and Completed are not
     * undoable.
     */
    public final boolean isUndoable() {
        return (getTaskStatus() instanceof TaskStatus2.Ready) || (getTaskStatus() instanceof TaskStatus2.PendingActionUndo) || (getTaskStatus() instanceof TaskStatus2.PendingNoShowUndo);
    }

    public final boolean isNoShow() {
        return getTaskStatus() instanceof TaskStatus2.NoShow;
    }

    /**
     * Only Ready counts as active; a task inside a pending-undo window is undoable but not active.
     */
    public final boolean isActive() {
        return getTaskStatus() instanceof TaskStatus2.Ready;
    }

    /**
     * Neither completed nor a no-show: Ready, Processing or in a pending-undo window.
     */
    public final boolean isUncompleted() {
        return !(getTaskStatus() instanceof TaskStatus2.Completed) && !isNoShow();
    }

    /**
     * Each subclass calls the marker constructor with null; the marker is ignored.
     */
    public static abstract class TaskStatus2 implements Serializable {
        private TaskStatus2() {
        }

        public /* synthetic */ TaskStatus2(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class Processing extends TaskStatus2 {
            /**
             * Shared singleton with no fields. The code here tests it with instanceof, which also
             * matches a copy made by Java deserialization, whereas == against INSTANCE would not.
             */
            public static final Processing INSTANCE = new Processing();

            private Processing() {
                super(null);
            }
        }

        public static final class PendingActionUndo extends TaskStatus2 {
            /**
             * Bounds of the window in milliseconds; nothing here requires the start to come before
             * the end.
             */
            private final long startTsMillis;
            private final long endTsMillis;

            public PendingActionUndo(long startTsMillis, long endTsMillis) {
                super(null);
                this.startTsMillis = startTsMillis;
                this.endTsMillis = endTsMillis;
            }

            public final long getEndTsMillis() {
                return this.endTsMillis;
            }

            public final long getStartTsMillis() {
                return this.startTsMillis;
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof PendingActionUndo) && this.startTsMillis == ((PendingActionUndo) obj).startTsMillis && this.endTsMillis == ((PendingActionUndo) obj).endTsMillis;
                }
                return true;
            }

            public int hashCode() {
                // Long.hashCode folds the high and low 32 bits: start 1000 and end 2000 give
                // 1000*31 + 2000 = 33000.
                return (Long.hashCode(this.startTsMillis) * 31) + Long.hashCode(this.endTsMillis);
            }

            public String toString() {
                return "PendingActionUndo(startTsMillis=" + this.startTsMillis + ", endTsMillis=" + this.endTsMillis + ")";
            }
        }

        /**
         * Same fields and value semantics as PendingActionUndo, but a distinct type, so equal
         * timestamps in the two still compare unequal.
         */
        public static final class PendingNoShowUndo extends TaskStatus2 {
            private final long startTsMillis;
            private final long endTsMillis;

            public PendingNoShowUndo(long startTsMillis, long endTsMillis) {
                super(null);
                this.startTsMillis = startTsMillis;
                this.endTsMillis = endTsMillis;
            }

            public final long getEndTsMillis() {
                return this.endTsMillis;
            }

            public final long getStartTsMillis() {
                return this.startTsMillis;
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof PendingNoShowUndo) && this.startTsMillis == ((PendingNoShowUndo) obj).startTsMillis && this.endTsMillis == ((PendingNoShowUndo) obj).endTsMillis;
                }
                return true;
            }

            public int hashCode() {
                return (Long.hashCode(this.startTsMillis) * 31) + Long.hashCode(this.endTsMillis);
            }

            public String toString() {
                return "PendingNoShowUndo(startTsMillis=" + this.startTsMillis + ", endTsMillis=" + this.endTsMillis + ")";
            }
        }

        public static final class NoShow extends TaskStatus2 {
            public static final NoShow INSTANCE = new NoShow();

            private NoShow() {
                super(null);
            }
        }

        public static final class Completed extends TaskStatus2 {
            public static final Completed INSTANCE = new Completed();

            private Completed() {
                super(null);
            }
        }

        public static final class Ready extends TaskStatus2 {
            public static final Ready INSTANCE = new Ready();

            private Ready() {
                super(null);
            }
        }
    }
}
