/*
 * Static wrappers around android.util.Log that print only while debugModel is true. Each returns
 * Log's result, or -1 when the call is suppressed. The methods differ by level (d, e, i, v, w) and
 * by how tag and text are formed: a caller-given tag, the simple class name of a caller object,
 * the shared TAG, or joinArgs over varargs. debugModel starts false, so nothing is logged until it
 * is set.
 */
package orm.log;

import android.util.Log;

public final class OrmLogger {
    /**
     * Static and not volatile. All logging methods read it on every call, so flipping it turns
     * logging on or off everywhere.
     */
    public static boolean debugModel;
    /**
     * Read only by infoValue and infoMessage. setTag replaces it for all later calls.
     */
    public static String TAG = "OrmLog";

    /**
     * Log.d
     */
    public static int debugWithClass(final Object object, final String msg) {
        // The WithClass variants do not check msg for null. They call getClass() on object, which
        // throws NullPointerException for a null object, but only while debugModel is true.
        if (debugModel) {
            return Log.d(object.getClass().getSimpleName(), msg);
        }
        // -1 marks a suppressed call, since a logged call returns Log's own non-negative result.
        return -1;
    }

    /**
     * Log.d
     */
    public static int debug(final String tag, final String msg) {
        // The tag-and-message variants also return -1 for a null msg, even in debug mode.
        if (debugModel && null != msg) {
            return Log.d(tag, msg);
        }
        return -1;
    }

    /**
     * Log.d
     */
    public static int debugThrowable(final String tag, final String msg,
                                     final Throwable tr) {
        if (debugModel && null != msg) {
            return Log.d(tag, msg, tr);
        }
        return -1;

    }

    /**
     * Log.d
     */
    public static int debugFormat(final String tag, Object... msgs) {
        if (debugModel) {
            // The Format variants need no null check because joinArgs never returns null.
            return Log.d(tag, joinArgs(msgs));
        }
        return -1;

    }

    /**
     * Log.e
     */
    public static int errorWithClass(final Object object, final String msg) {
        if (debugModel) {
            // Error output is gated by debugModel too, so errors are silent unless debugging is
            // on.
            return Log.e(object.getClass().getSimpleName(), msg);
        }
        return -1;

    }

    /**
     * Log.e
     */
    public static int error(final String tag, final String msg) {
        if (debugModel && null != msg) {
            return Log.e(tag, msg);
        }
        return -1;

    }

    /**
     * Log.e
     */
    public static int errorThrowable(final String tag, final String msg,
                                     final Throwable tr) {
        if (debugModel && null != msg) {
            return Log.e(tag, msg, tr);
        }
        return -1;

    }

    /**
     * Log.e
     */
    public static int errorFormat(final String tag, Object... msgs) {
        if (debugModel) {
            return Log.e(tag, joinArgs(msgs));
        }
        return -1;

    }

    /**
     * Joins the string forms of all non-null arguments.
     */
    public static String joinArgs(Object... args) {
        // Concatenates toString() of each non-null argument with no separator. Example:
        // joinArgs("id=", 5, null, "!") gives "id=5!". A null or empty array gives "".
        if (null != args && args.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                if (null != arg)
                    sb.append(arg.toString());
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Log.i
     */
    public static int infoValue(final Object obj) {
        // Logs obj.toString() under the shared TAG. A null obj returns -1.
        if (debugModel && null != obj) {
            return Log.i(TAG, obj.toString());
        }
        return -1;
    }

    /**
     * Log.i
     */
    public static int infoWithClass(final Object object, final String msg) {
        if (debugModel) {
            return Log.i(object.getClass().getSimpleName(), msg);
        }
        return -1;
    }

    /**
     * Log.i
     */
    public static int infoMessage(final String msg) {
        if (debugModel && null != msg) {
            // Same as info, but always uses the shared TAG.
            return Log.i(TAG, msg);

        }
        return -1;

    }

    /**
     * Log.i
     */
    public static int info(final String tag, final String msg) {
        if (debugModel && null != msg) {
            return Log.i(tag, msg);
        }
        return -1;
    }

    /**
     * Log.i
     */
    public static int infoThrowable(final String tag, final String msg,
                                    final Throwable tr) {
        if (debugModel && null != msg) {
            return Log.i(tag, msg, tr);
        }
        return -1;

    }

    /**
     * Log.i
     */
    public static int infoFormat(final String tag, Object... msgs) {
        if (debugModel) {
            return Log.i(tag, joinArgs(msgs));
        }
        return -1;

    }

    /**
     * You can set the log TAG use this methed.
     */
    public static void setTag(final String tag) {
        // Affects only infoValue and infoMessage, for every later call from any thread.
        TAG = tag;
    }


    /**
     * Log.v
     */
    public static int verboseWithClass(final Object object, final String msg) {
        if (debugModel) {
            return Log.v(object.getClass().getSimpleName(), msg);
        }
        return -1;

    }

    /**
     * Log.v
     */
    public static int verbose(final String tag, final String msg) {
        // Verbose calls follow the same gating as the others; Log's own level filtering still
        // applies after that.
        if (debugModel && null != msg) {
            return Log.v(tag, msg);
        }
        return -1;

    }

    /**
     * Log.v
     */
    public static int verboseThrowable(final String tag, final String msg,
                                       final Throwable tr) {
        if (debugModel && null != msg) {
            return Log.v(tag, msg, tr);
        }
        return -1;

    }

    /**
     * Log.v
     */
    public static int verboseFormat(final String tag, Object... msgs) {
        if (debugModel) {
            return Log.v(tag, joinArgs(msgs));
        }
        return -1;

    }

    /**
     * Log.w
     */
    public static int warnWithClass(final Object object, final String msg) {
        // Like the other WithClass variants, the tag is the runtime class of object, so subclasses
        // log under their own names.
        if (debugModel) {
            return Log.w(object.getClass().getSimpleName(), msg);
        }
        return -1;

    }

    /**
     * Log.w
     */
    public static int warn(final String tag, final String msg) {
        if (debugModel && null != msg) {
            return Log.w(tag, msg);
        }
        return -1;

    }

    /**
     * Log.w
     */
    public static int warnThrowable(final String tag, final String msg,
                                    final Throwable tr) {
        if (debugModel && null != msg) {
            return Log.w(tag, msg, tr);
        }
        return -1;

    }

    /**
     * Log.w
     */
    public static int warnFormat(final String tag, Object... msgs) {
        if (debugModel) {
            // Arguments are joined even when the result is empty, so a call with no arguments logs
            // an empty message.
            return Log.w(tag, joinArgs(msgs));
        }
        return -1;

    }
}
