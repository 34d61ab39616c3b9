/*
 * Callback that a custom progress bar invokes with its current value and its maximum when the
 * progress changes.
 */
package com.belvador.mhts.widget.numprogressbar;

/**
 * 自定义ProgressBar的进度发生变化时，接口回调
 */
public interface OnProgressBarListener
{
    void onProgressChange(int current, int max);
}
