/*
 * Draws list items for Html.fromHtml, which passes tags it does not handle itself to handleTag: an
 * opening li appends a marker character and a closing li appends a newline.
 */
package com.welrirel.fragment;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

class CertDetailTagHandler implements Html.TagHandler {
    final CertDetailFragment fragment;

    CertDetailTagHandler(CertDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlreader) {
        // The match ignores case, and every other tag is left untouched.
        if (!tag.equalsIgnoreCase("li")) {
            return;
        }
        if (opening) {
            editable.append("\u2022");
        } else {
            editable.append("\n");
        }
    }
}
