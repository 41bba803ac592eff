/*
 * Stand-in for the terms and privacy dialog library (no registry serves it), under the names its
 * caller uses: a dialog with the title k, the subtitle l, whose {terms} and {privacy} parts link to
 * the two URLs, and the policy lines; accept calls o.a(true), cancel calls o.a().
 */
package f.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class c_2 {
    public interface a {
        void a();

        void a(boolean accepted);
    }

    public a o;
    /** Text colour. */
    public int b_4;
    /** Link colour. */
    public int f_3;
    public String k;
    public String l;
    private final Context context;
    private final String termsUrl;
    private final String privacyUrl;
    private final List<String> lines = new ArrayList<>();

    public c_2(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void a(String line) {
        lines.add(line);
    }

    public void a() {
        String subtitle = l.replace("{accept}", "Accept")
                .replaceAll("\\{terms\\}(.*?)\\{/terms\\}", "<a href=\"" + Matcher.quoteReplacement(termsUrl) + "\">$1</a>")
                .replaceAll("\\{privacy\\}(.*?)\\{privacy\\}", "<a href=\"" + Matcher.quoteReplacement(privacyUrl) + "\">$1</a>");
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(subtitle));
        for (String line : lines) {
            text.append("\n\n").append(line);
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(b_4);
        view.setLinkTextColor(f_3);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setPadding(48, 24, 48, 24);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(view);
        new AlertDialog.Builder(context)
                .setTitle(k)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> o.a(true))
                .setNegativeButton("Cancel", (dialog, which) -> o.a())
                .show();
    }
}
