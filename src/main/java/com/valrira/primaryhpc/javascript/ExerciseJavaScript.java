package com.valrira.primaryhpc.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valrira.primaryhpc.utils.StringTransform;

/**
 * 测评用的JS
 */
public class ExerciseJavaScript extends BaseJavaScript{
    /**
     * Stays null until setOnWebClickListener is called; while it is null, the three click
     * callbacks drop the page's events.
     */
    private OnWebClickListener listener;

    public ExerciseJavaScript(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     *  js调用方法
     *  android调用js
     */
    @JavascriptInterface
    public void showChoice(String choice){
        // The page receives the answer as a string argument. For example, a choice of A becomes
        // javascript: showChoice('A') after conversion.
        loadOnUiThread("javascript: showChoice('"+ StringTransform.stringToJson(choice, true) +"')");
    }

    @JavascriptInterface
    public void setContent(String title, String choicea, String choiceb, String choicec, String choiced, String analysis){
        // Six-argument overload: the page's setContent gets title, the four choices and analysis
        // in that order. The seven-argument overload below inserts level as the second argument.
        loadOnUiThread("javascript: setContent('"+ StringTransform.stringToJson(title, true) + "','"+
                StringTransform.stringToJson(choicea, true) + "','"+
                StringTransform.stringToJson(choiceb, true) + "','"+
                StringTransform.stringToJson(choicec, true) + "','"+
                StringTransform.stringToJson(choiced, true) + "','"+
                StringTransform.stringToJson(analysis, true) + "')");
    }

    @JavascriptInterface
    public void showResult(String choice, String analysis, String recommend) {
        // Three-argument form, which the page receives as choice, analysis, recommend. The
        // one-argument showResult below sends only the choice.
        loadOnUiThread("javascript: showResult('" + StringTransform.stringToJson(choice, true) + "','" +
                StringTransform.stringToJson(analysis, true) + "','" +
                StringTransform.stringToJson(recommend, true) + "')");
    }

    /**
     * Implemented by the screen hosting the page. Each method matches one bridge callback:
     * confirmClick, showFeedbackWindow and recommendVideo.
     */
    public interface OnWebClickListener {
        void onConfirmClick(String choice);

        void onFeedbackClick();

        void onRecommendVideoClick();
    }

    /**
     * js调用方法
     *  android调用js
     *  该方法用于向web传递答案
     * @param choice
     */
    @JavascriptInterface
    public void showResult(String choice) {
        loadOnUiThread("javascript: showResult('" + StringTransform.stringToJson(choice, true) + "')");
    }

    /**
     * js调用方法
     * android调用js
     * 该方法用于显示答案解析
     *
     * @param choicea
     * @param choiceb
     * @param choicec
     * @param choiced
     * @param analysis
     */
    @JavascriptInterface
    public void setContent(String title, String level,String choicea, String choiceb, String choicec, String choiced, String analysis) {
        // Same quoting as the six-argument form, with level placed between title and choicea.
        loadOnUiThread("javascript: setContent('" + StringTransform.stringToJson(title, true) + "','" + StringTransform.stringToJson(level, true) + "','" +
                StringTransform.stringToJson(choicea, true) + "','" +
                StringTransform.stringToJson(choiceb, true) + "','" +
                StringTransform.stringToJson(choicec, true) + "','" +
                StringTransform.stringToJson(choiced, true) + "','" +
                StringTransform.stringToJson(analysis, true) + "')");


    }

    /**
     * js调用方法
     * android调用js
     * 该方法用于显示题目对应的视频,是否有视频
     *
     * @param videodescribe
     * @param avaliablilty
     */
    @JavascriptInterface
    public void showVideo(String videodescribe, boolean avaliablilty) {
        // The boolean is concatenated inside quotes, so the page gets the string 'true' or 'false'
        // rather than a boolean. For example, showVideo(d, true) loads showVideo('d','true').
        loadOnUiThread("javascript: showVideo('" + StringTransform.stringToJson(videodescribe, true) + "','" + avaliablilty + "')");
    }
    public void setOnWebClickListener(OnWebClickListener listener){
        this.listener =listener;
    }

    /**
     * 客户端js接口
     * 在js收到点击确认信号时回调此方法，对外注明回调接口
     * @param choice 答案
     */
    @JavascriptInterface
    public void confirmClick(final String choice){
        // The null check runs on the thread delivering the page's call, and the callback itself is
        // posted to the UI thread.
        if(listener!=null){
            // Page calls arrive on the WebView's bridge thread; the listener changes views, so it
            // runs on the UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConfirmClick(choice);
                }
            });
        }
    }

    // 以下内容为动作接口回调
    /**
     * 客户端js接口
     * 在js收到点击报错反馈信号时回调此方法，对外发送回调接口
     */
    @JavascriptInterface
    public void showFeedbackWindow(){
        if(listener!=null){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFeedbackClick();
                }
            });
        }
    }

    /**
     * 客户端js接口
     * 通知web页面绘制完成
     * 对此处进行回调时应该放置一个滑动回顶部的动作
     */
    @JavascriptInterface
    public void paintComplete(){
        // scrollTo is a view call, so it is posted to the UI thread like the other view work.
        // (0,0) is the top-left of the page.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.scrollTo(0,0);
            }
        });
    }


    /**
     * 客户端js接口
     * 该接口仅提醒点击动作
     */
    @JavascriptInterface
    public void recommendVideo(){
        // Only forwards the click; nothing is sent back to the page.
        if(listener!=null)
            listener.onRecommendVideoClick();
    }




}
