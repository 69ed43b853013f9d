// Stand-in for OkServer's download listener, under the obfuscated name the caller
// (DownloadLogListener) extends: com.lzy.okserver.a.a (OkServer is not served on Maven Central).
// Called on the main thread: a(p) when a download starts, b(p) as bytes arrive, c(p) when it
// fails (p.exception), a(file, p) when the file is saved; d(p) is the removal event.
package com.lzy.okserver.a;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class a {

    public final Object tag;

    public a(Object tag) {
        this.tag = tag;
    }

    public abstract void a(Progress progress);

    public abstract void b(Progress progress);

    public abstract void c(Progress progress);

    public abstract void a(File file, Progress progress);

    public abstract void d(Progress progress);
}
