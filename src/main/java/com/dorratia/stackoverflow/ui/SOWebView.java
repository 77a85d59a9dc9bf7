package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.squareup.otto.Bus;
import com.dorratia.shared.utils.PrettifyHinter;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.core.events.PostWebViewRenderedEvent;
import com.dorratia.stackoverflow.core.events.ShowQuestionEvent;
import com.dorratia.stackoverflow.core.events.ShowQuestionSearchEvent;
import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stacman.Site;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SOWebView extends WebView {

    private URLClickListener urlClickListener;
    private CodeClickListener codeClickListener;
    private Bus mEventBus;
    /**
     * Kept as an Integer so that an unset id stays null, and setIsLoaded posts the rendered event
     * only after setPostId has run.
     */
    private Integer mPostId;
    private boolean mParentHiddenUntilLoad;
    /**
     * Guards setIsLoaded so the reveal and the event happen once per loaded body; both the timer
     * and invalidate check it first.
     */
    private boolean mIsLoaded;
    private Template postTemplate;

    public interface URLClickListener {
        void onURLClicked(SOWebView wv, String url);
    }

    public interface CodeClickListener {
        void onCodeClicked(SOWebView wv, String code);
    }

    public SOWebView(Context context) {
        super(context);

        postTemplate = loadPostTemplate(context);
    }

    public SOWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        postTemplate = loadPostTemplate(context);
    }

    public SOWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only this three-argument constructor drops the layer type on Lollipop and earlier; the
        // other two constructors keep the default.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }

        postTemplate = loadPostTemplate(context);
    }

    public void setCodeClickListener(CodeClickListener listener) {
        codeClickListener = listener;
    }

    /**
     * Despite the name, this sets urlClickListener, which receives the imageClicked calls from
     * page script.
     */
    public void setImageClickListener(URLClickListener listener) {
        urlClickListener = listener;
    }

    /**
     * Exposed to page script as "Android"; WebView calls these methods on its own background
     * thread, so the listeners run off the main thread.
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void codeClicked(String code) {
            if (codeClickListener != null) {
                codeClickListener.onCodeClicked(SOWebView.this, code);
            }
        }

        @JavascriptInterface
        public void imageClicked(String url) {
            if (urlClickListener != null) {
                urlClickListener.onURLClicked(SOWebView.this, url);
            }
        }
    }

    private Template loadPostTemplate(Context ctx) {
        // Try-with-resources closes the reader, and any failure to open or compile the asset
        // becomes a RuntimeException that aborts construction of the view.
        try (InputStreamReader reader = new InputStreamReader(ctx.getAssets().open("post.html"))) {
            return Mustache.compiler().compile(reader);
        } catch (Throwable e) {
            throw new RuntimeException("Could not load post.html", e);
        }
    }

    public void setEventBus(final Bus eventBus) {
        mEventBus = eventBus;
    }

    public void setPostId(int id) {
        mPostId = id;
    }

    public void setPostBody(String body,
                            boolean allowBlockScrolling,
                            boolean allowCodePopup,
                            String[] tags,
                            final Site site,
                            boolean parentHiddenUntilLoad) {
        mParentHiddenUntilLoad = parentHiddenUntilLoad;
        setPostBody(body, allowBlockScrolling, allowCodePopup, tags, site);
        
        // The fallback covers bodies whose height never rises above zero in invalidate: after 1000
        // ms the parent is shown anyway. The subscription is not kept, so it still fires if
        // another body was loaded in the meantime.
        if (mParentHiddenUntilLoad) {
            Observable.just(Boolean.valueOf(true))
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // The view may have been detached during the delay, and setIsLoaded needs
                        // a grandparent to cast and show.
                        if (!mIsLoaded && getParent() != null && getParent().getParent() != null) {
                            setIsLoaded();
                        }
                    });
        }
    }

    public void setPostBody(String body,
                            boolean allowBlockScrolling,
                            boolean allowCodePopup,
                            String[] tags,
                            final Site site) {

        // A new client is installed on every call so that the captured site matches the body being
        // loaded.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http or https are dropped without an event; the method still
                // returns true, so the WebView never navigates by itself.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {

                    if (site != null) {
                        if (url.startsWith("http://empty/questions/tagged/")) {
                            String tag = url.replace("http://empty/questions/tagged/", "");
                            mEventBus.post(new ShowQuestionSearchEvent("[" + tag + "]"));
                            return true;
                        }
                        url = url.replace("http://empty", site.getSiteUrl());
                    }
                    // Links that SOPendingQuestionData can parse open in the app as a question;
                    // all other links go out as a ShowUrlEvent.
                    SOPendingQuestionData pdq = SOPendingQuestionData.fromLink(url);
                    if (pdq != null) {
                        mEventBus.post(new ShowQuestionEvent(pdq));
                    } else {
                        mEventBus.post(new ShowUrlEvent(url));
                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        getSettings().setJavaScriptEnabled(true);
        this.setScrollContainer(false);
        getSettings().setDefaultFontSize(getResources().getBoolean(R.bool.isTablet) ? 16 : 14);
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.setVerticalScrollBarEnabled(false);
        this.addJavascriptInterface(new WebAppInterface(getContext()), "Android");

        // A hint from the tags wins over the site's hint.
        String prettyPrintLang = getPrettifyHintFromTags(tags, site);


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("allowBlockScrolling", allowBlockScrolling);
        map.put("allowCodePopup", allowCodePopup);
        map.put("shouldMathJax", false);
        map.put("shouldPrettify", true);
        map.put("mathJaxExtensions", "");
        map.put("mathJaxInlineMath", "");
        map.put("bodyHtml", body);
        // The langhint key is added only when a hint was found.
        if (prettyPrintLang != null) {
            map.put("langhint", prettyPrintLang);
        }

        // Cleared before the new load so that this body can trigger the reveal again.
        mIsLoaded = false;
        String result = postTemplate.execute(map);

        // The fake host gives relative links a known prefix, which shouldOverrideUrlLoading then
        // rewrites or turns into a tag search.
        loadDataWithBaseURL("http://" + "empty", result, "text/html", "utf-8", null);
    }

    /**
     * Returns the hint for the first tag PrettifyHinter knows, then the site's hint, then null.
     * With tags {"android","java"} and only "java" known, java's hint is returned.
     */
    private String getPrettifyHintFromTags(String[] tags, Site site){
        if(tags != null) {
            for (String tag : tags) {
                if (PrettifyHinter.containsTag(tag)) {
                    return PrettifyHinter.get(tag);
                }
            }
        }
        return site != null && PrettifyHinter.containsSite(site) ? PrettifyHinter.get(site) : null;
    }

    @Override
    public void invalidate() {
        super.invalidate();


        // invalidate serves as the render signal: once content gives the hidden view a nonzero
        // height, it counts as loaded.
        if (mParentHiddenUntilLoad && !mIsLoaded) {
            if (getHeight() > 0) {
                setIsLoaded();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mIsLoaded = false;
    }

    /**
     * Assumes the view has a grandparent View. That view is made visible, and the event is posted
     * only when both the bus and the post id are set.
     */
    private void setIsLoaded() {
        mIsLoaded = true;
        ((View) getParent().getParent()).setVisibility(View.VISIBLE);

        if (mEventBus != null && mPostId != null) {
            mEventBus.post(new PostWebViewRenderedEvent(mPostId));
        }
    }
}
