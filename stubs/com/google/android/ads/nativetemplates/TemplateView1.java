/* Stand-in for the second AdMob native template (see TemplateView). */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

public class TemplateView1 extends TemplateView {
    public TemplateView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
