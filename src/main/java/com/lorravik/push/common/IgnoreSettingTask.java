/*
 * Sends a single "ignore" parameter, "1" for true and "0" for false, to a path built from two
 * values derived from the stored Context. The path is turned into a URL and a request is started
 * on it.
 */
package com.lorravik.push.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class l implements Runnable {
    final boolean a;
    final Context b;

    l(boolean ignore, Context context) {
        a = ignore;
        b = context;
    }

    /** Sends the device's "ignore" setting to the server. */
    @Override
    public void run() {
        List<com.lorravik.push.net.a> list = new ArrayList<>();
        list.add(new com.lorravik.push.net.a("ignore", a ? "1" : "0"));
        String path = String.format("/api/dv/%s/%s/ignore", com.lorravik.push.util.j.a(b),
                com.lorravik.push.util.j.c(b));
        String url = d.access$4000(b, path);
        new com.lorravik.push.net.b(url, list, new m_2(this)).a();
    }
}
