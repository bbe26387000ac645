// Stand-in for the crop library's image listener (com.kevin.crop.view.b), which no registry
// serves: the crop view reports to it when its picture is scaled, rotated, loaded or fails.
package com.kevin.crop.view.b;

public interface a_2 {
    void a(float scale);

    void b(float angle);

    void a();

    void a(Exception e);
}
