package bririvio.newlife.widget.wheel;

/**
 * 滚轮滚动开始、结束的回调
 */
public interface OnWheelScrollListener {
    /**
     * 手指开始拖动滚轮
     */
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * 滚动（包括松手后的回位动画）结束，当前项已确定
     */
    void onScrollingFinished(AbstractWheel wheel);
}
