// Stand-in for the analytics SDK (com.umeng analytics), which no registry serves. It sends
// nothing: it records the page starts and ends and the resumed screen, so that they can be read.
package com.umeng.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** Page names in the order their pages started and ended. */
    public static final List<String> startedPages = new ArrayList<String>();
    public static final List<String> endedPages = new ArrayList<String>();
    /** The screen whose session is running, null while none is resumed. */
    public static Context resumedContext;

    /** A page starts. */
    public static synchronized void a(String pageName) {
        startedPages.add(pageName);
    }

    /** A page ends. */
    public static synchronized void b(String pageName) {
        endedPages.add(pageName);
    }

    /** A screen pauses. */
    public static synchronized void a(Context context) {
        if (resumedContext == context) {
            resumedContext = null;
        }
    }

    /** A screen resumes. */
    public static synchronized void b(Context context) {
        resumedContext = context;
    }
}
