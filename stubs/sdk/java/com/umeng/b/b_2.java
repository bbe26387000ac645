// Stand-in for the analytics SDK (com.umeng analytics), which no registry serves. It sends and
// keeps nothing: the page and screen calls return at once.
package com.umeng.b;

import android.content.Context;

public class b_2 {
    /** A page starts. */
    public static void a(String pageName) {
    }

    /** A page ends. */
    public static void b(String pageName) {
    }

    /** A screen pauses. */
    public static void a(Context context) {
    }

    /** A screen resumes. */
    public static void b(Context context) {
    }
}
