/*
 * Feeds queued H.264 frames into one MediaCodec decoder, or two in dual view, that render straight
 * to Surfaces. A caller configures the decoders with videoConfiguration, starts them with
 * VideoStart, launches the decoding thread with videoRun, hands it frames through putVideoQueue,
 * and ends with videoStop and then videoRelease. On each pass, the decoding thread takes at most
 * one frame from video_data_Queue and gives it to the first decoder and, in dual view, the same
 * frame to the second. It renders at most one output buffer per decoder, then sleeps out the rest
 * of one frame interval. Caller threads steer the loop through the isRunning and mFlushFlag
 * fields, and the loop reports to the app with broadcasts when the queue runs dry or a timestamp
 * passes the next seek step.
 */
package com.bravador;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PlayerUtil
{
    private static final String VIDEO = "video/";
    Context mContext;

    /**
     * Output format read just after configure; if that read throws, the field keeps whatever it
     * held before.
     */
    MediaFormat gl_VideoOutputFormat;
    /**
     * Frames rendered by the first decoder only. The decoding thread adds one per released buffer;
     * getFps and VideoStart reset it to zero.
     */
    int gl_FPS;

    MediaCodec  video_decoder;

    /**
     * Loop condition of the decoding thread. A successful videoConfiguration sets it and videoStop
     * clears it, so the thread finishes its current pass before it leaves.
     */
    boolean     isRunning = false;

    /**
     * Used as a divisor for the frame interval in milliseconds with integer division, so it must
     * be nonzero before the thread runs; 30 gives 1000 / 30 = 33 ms.
     */
    int mCurrentFrameRate = 0;

    public static int def = 990000;
    /**
     * Wait for every dequeue call, in microseconds: 10000 is 10 ms.
     */
    long TIMEOUT_US = 10000;

    private String TAG = "PlayerUtil";

    /**
     * Holds at most 10000 frames; once full, putVideoQueue blocks the producer until the decoding
     * thread takes one.
     */
    BlockingQueue<FrameObject> video_data_Queue = new ArrayBlockingQueue<FrameObject>(10000);
    BlockingQueue<FrameObject> audio_data_Queue = new ArrayBlockingQueue<FrameObject>(10000);

    /**
     * Only resets state here; the decoders are created later by videoConfiguration.
     */
    public PlayerUtil(Context context)
    {
        video_data_Queue.clear();
        audio_data_Queue.clear();

        video_decoder = null;
        isRunning = false;
        mContext = context;

        mIsDualView = false;
    }

    public int getVideoQueueSize()
    {
        if ( video_data_Queue != null )
            return video_data_Queue.size();
        else
            return 0;
    }

    /**
     * Timestamp where the current seek step began; checkMoveSeek moves it forward one step at a
     * time.
     */
    long mTimeBase = 0;
    public static final String BROADCAST_RENEW_SEEKBAR = "BROADCAST_RENEW_SEEKBAR";
    public static final String BROADCAST_VIDEO_QUEUE_EMPTY = "BROADCAST_VIDEO_QUEUE_EMPTY";

    /**
     * Keeps the queue-empty broadcast to one per empty spell; it is cleared whenever a frame is
     * taken from the queue.
     */
    private boolean isSendQueueEmpty = false;

    public void setTimeBase(long timeBase)
    {
        mTimeBase = timeBase;
    }

    /**
     * Sends BROADCAST_RENEW_SEEKBAR once a frame timestamp reaches mTimeBase plus one step, then
     * advances mTimeBase by a single step, so a large jump is caught up over later frames.
     */
    private void checkMoveSeek(long timeStamp)
    {
        // Integer division shapes the step: at 30 fps, 1000 / 30 = 33, times 30 is 990, times 1000
        // gives 990000; at 25 fps the result is 40 * 25 * 1000 = 1000000.
        long duration = 1000 / mCurrentFrameRate * mCurrentFrameRate * 1000;

        if ( timeStamp >= (duration + mTimeBase) )
        {
            Intent broadcast = new Intent(BROADCAST_RENEW_SEEKBAR);

            mTimeBase += 1000 / mCurrentFrameRate * mCurrentFrameRate * 1000;
            mContext.sendBroadcast(broadcast);
        }
    }

    /**
     * Returns the frames rendered since the previous call and resets the count, so calling it once
     * a second yields frames per second.
     */
    public int getFps()
    {
        int fps = gl_FPS;

        gl_FPS = 0;
        return fps;
    }

    /**
     * Set by videoDecoderFlush and cleared by the decoding thread just before it flushes, so each
     * request causes one flush.
     */
    private boolean mFlushFlag = false;
    private boolean mFlushFlag2 = false;

    /**
     * Chooses whether the second decoder is created, fed, drained, stopped and released; a
     * configuration call sets it when a second surface is given.
     */
    private boolean mIsDualView = false;
    MediaCodec video_decoder2;

    /**
     * Builds an AVC format from the caller's csd-0 and csd-1 parameter sets and configures the
     * first decoder on playsurface and, when playsurface2 is given, the second decoder on
     * playsurface2. The decoders are configured but not started; VideoStart must follow. Checked
     * exceptions from MediaCodec leave through sneakyThrow without a throws clause.
     */
    public void videoConfiguration(int width, int height, int framerate, Surface playsurface, byte[] csd_0, byte[] csd_1, Surface playsurface2)
    {
        try {
            if (playsurface2 != null) {
                mIsDualView = true;
                video_decoder2 = MediaCodec.createDecoderByType("video/avc");
            }

            mCurrentFrameRate = framerate;

            video_decoder = MediaCodec.createDecoderByType("video/avc");

            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd_0));
            mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(csd_1));


            // One byte per pixel as the input limit: 1280 x 720 gives 921600 bytes per input
            // buffer.
            int max_input_size = (width * height);
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max_input_size);
            mediaFormat.setInteger(MediaFormat.KEY_DURATION, 63446722);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);


            if (video_decoder == null) {
                return;
            }

            video_decoder.configure(mediaFormat, playsurface, null, 0);

            if (mIsDualView) {
                MediaFormat mediaFormat2 = MediaFormat.createVideoFormat("video/avc", width, height);
                mediaFormat2.setByteBuffer("csd-0", ByteBuffer.wrap(csd_0));
                mediaFormat2.setByteBuffer("csd-1", ByteBuffer.wrap(csd_1));
                mediaFormat2.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max_input_size);
                mediaFormat2.setInteger(MediaFormat.KEY_DURATION, 63446722);
                mediaFormat2.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);

                Log.d("PlayerDbg", "video_decoder2 config...");
                video_decoder2.configure(mediaFormat, playsurface2, null, 0);
            }

            try {
                // A failure here is ignored, since the field is only informational for the loop.
                gl_VideoOutputFormat = video_decoder.getOutputFormat();
            } catch (Exception ex) {

            }

            // Reached only after configure succeeded; videoRun depends on this, as the loop exits
            // at once while it is false.
            isRunning = true;
        }
        catch ( Exception ex )
        {
            // On failure this call does not set isRunning, and the original exception reaches the
            // caller unchanged.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Same setup as the overload above, but picks a fixed size and built-in parameter sets from a
     * resolution code instead of taking them from the caller.
     */
    public void videoConfiguration(int framerate, int video_resolution, Surface playsurface, Surface playsurface2)
    {
        try {
            mCurrentFrameRate = framerate;

            MediaFormat mediaFormat = null;
            byte[] CSD_0 = null;

            byte[] CSD_1 = null;

            if (playsurface2 != null) {
                mIsDualView = true;
                video_decoder2 = MediaCodec.createDecoderByType("video/avc");
            }

            video_decoder = MediaCodec.createDecoderByType("video/avc");

            int width = 0;
            int height = 0;
            // Code 3 selects 640 x 360, code 4 selects 1280 x 720, and any other value falls
            // through to 1920 x 1080.
            if (video_resolution == 3) {
                width = 640;
                height = 360;
                mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);

                byte[] sd_0 = {0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x40, 0x29, (byte) 0xAC, 0x2C, (byte) 0xA8, 0x0A, 0x02, (byte) 0xFF, (byte) 0x95};
                CSD_0 = sd_0;

                byte[] sd_1 = {0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xEE, 0x38, (byte) 0x80};
                CSD_1 = sd_1;

                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(CSD_0));
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(CSD_1));
                // 640 x 360 gives an input limit of 230400 bytes.
                int max_input_size = (width * height);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max_input_size);
                mediaFormat.setInteger(MediaFormat.KEY_DURATION, 63446722);
            } else if (video_resolution == 4) {
                // 1280 * 720
                width = 1280;
                height = 720;

                mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);

                byte[] sd_0 = {0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x40, 0x29, (byte) 0xAC, 0x2C, (byte) 0xA8, 0x05, 0x00, 0x5B, (byte) 0x90};
                CSD_0 = sd_0;

                byte[] sd_1 = {0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xEE, 0x38, (byte) 0x80};
                CSD_1 = sd_1;

                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(CSD_0));
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(CSD_1));
                int max_input_size = (width * height);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max_input_size);
            } else {
                // 1920 * 1080
                width = 1920;
                height = 1080;

                mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);

                byte[] sd_0 = {0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x40, 0x29, (byte) 0xAC, 0x2C, (byte) 0xA8, 0x07, (byte) 0x80, 0x22, 0x7E, 0x54};
                CSD_0 = sd_0;

                byte[] sd_1 = {0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xEE, 0x38, (byte) 0x80};
                CSD_1 = sd_1;

                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(CSD_0));
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(CSD_1));
                int max_input_size = (width * height);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max_input_size);
            }

            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);

            if (video_decoder == null) {
                return;
            }

            video_decoder.configure(mediaFormat, playsurface, null, 0);

            if (mIsDualView) {
                // The second decoder gets the same format object as the first, so both views
                // decode at the same size.
                video_decoder2.configure(mediaFormat, playsurface2, null, 0);
            }

            try {
                gl_VideoOutputFormat = video_decoder.getOutputFormat();
            } catch (Exception ex) {

            }

            isRunning = true;
        }
        catch ( Exception ex )
        {
            throw sneakyThrow(ex);
        }
    }

    public void audioConfiguration()
    {

    }

    /**
     * Drops only frames still waiting in the queue; frames already given to a decoder are
     * unaffected.
     */
    public void clearVideoQueue()
    {
        Log.d("PlayerDbg", "========clearVideoQueue====");
        if (video_data_Queue != null)
        {
            video_data_Queue.clear();
        }
    }

    /**
     * Blocks while the queue holds 10000 frames; an interrupt during that wait reaches the caller.
     */
    public void putVideoQueue(FrameObject object) throws InterruptedException
    {
        if (video_data_Queue != null) {
            video_data_Queue.put(object);
        }
    }


    /**
     * Only raises the flags. The flush itself runs on the decoding thread at the start of its next
     * pass, between feeding steps.
     */
    public void videoDecoderFlush()
    {
        mFlushFlag = true;
        mFlushFlag2 = true;
    }

    /**
     * Must come after videoConfiguration and before videoRun, because the loop asks the decoders
     * for their buffer arrays as soon as it begins. With flushMode the decoders are flushed right
     * after starting; the rendered-frame count restarts from zero either way.
     */
    public void VideoStart(boolean flushMode)
    {
        if ( video_decoder != null )
        {
            video_decoder.start();

            if (flushMode) {
                video_decoder.flush();
            }

            if (mIsDualView) {
                video_decoder2.start();

                if (flushMode) {
                    video_decoder2.flush();
                }
            }


            gl_FPS = 0;
        }
    }

    public void audioRun()
    {


    }

    /**
     * Loop started by videoRun. Each pass handles a pending flush, takes free input slots, feeds
     * one frame or an empty buffer to each decoder, renders at most one output buffer per decoder
     * and then paces itself to the frame interval.
     */
    Runnable mediaRunnableTest = new Runnable() {
        @Override
        public void run()
        {
            // Buffer arrays are read once, so the decoder must already be started; only the output
            // arrays are refreshed when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer[] inputBuffers = video_decoder.getInputBuffers();
            ByteBuffer[] outputBuffers = video_decoder.getOutputBuffers();

            ByteBuffer[] inputBuffers2 = null;
            ByteBuffer[] outputBuffers2 = null;

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            if ( mIsDualView )
            {
                inputBuffers2 = video_decoder2.getInputBuffers();
                outputBuffers2 = video_decoder2.getOutputBuffers();
            }

            MediaCodec.BufferInfo info2 = new MediaCodec.BufferInfo();

            while (isRunning)
            {
                // Start time of this pass, used for the pacing sleep at its end.
                long mLastTime = System.currentTimeMillis();

                try
                {
                    // Flush path: queues an end-of-stream marker if a slot frees up within 10 ms,
                    // then flushes. The continue skips feeding and pacing for this pass.
                    if ( mFlushFlag == true )
                    {
                        Log.d("PlayerDbg", "flush");
                        mFlushFlag = false;

                        int eosIndex = video_decoder.dequeueInputBuffer(TIMEOUT_US);
                        if ( eosIndex >= 0 )
                            video_decoder.queueInputBuffer(eosIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                        video_decoder.flush();

                        if ( mIsDualView )
                        {
                            int eosIndex2 = video_decoder2.dequeueInputBuffer(TIMEOUT_US);
                            if ( eosIndex2 >= 0 )
                                video_decoder2.queueInputBuffer(eosIndex2, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            video_decoder2.flush();
                        }
                        continue;
                    }

                    int bufferIndex;

                    // Stays -1 when there is no second decoder or it has no free slot this pass.
                    int bufferIndex2 = -1;

                    // a failing dequeue ends the decoding thread
                    try
                    {
                        bufferIndex = video_decoder.dequeueInputBuffer(TIMEOUT_US);

                        if ( mIsDualView )
                        {
                            bufferIndex2 = video_decoder2.dequeueInputBuffer(TIMEOUT_US);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        // This return leaves run without reaching the decoder stop calls after the
                        // loop.
                        return;
                    }

                    // The frame taken for the first decoder is reused for the second, so both
                    // views get identical input. It stays null when the queue was empty or, in
                    // dual view, when the second decoder has no free input slot.
                    FrameObject frame = null;

                    // std start
                    if ( bufferIndex >= 0 )
                    {
                        ByteBuffer inputBuffer = inputBuffers[bufferIndex];
                        inputBuffer.clear();

                        // A frame is taken only if the second decoder, in dual view, also has a
                        // free slot, so both views receive it; otherwise the first decoder gets an
                        // empty buffer this pass while the frame waits in the queue.
                        if (!video_data_Queue.isEmpty() && (!mIsDualView || bufferIndex2 >= 0)) {
                            isSendQueueEmpty = false;

                            try {
                                // The queue was just seen non-empty, so take is expected to return
                                // without waiting.
                                frame = video_data_Queue.take();
                                byte[] data = frame.getData();


                                // Feeds the seek-step check with the frame's timestamp before it
                                // is decoded.
                                checkMoveSeek(frame.getTimeStamp());

                                inputBuffer.put(data);

                                // All three branches queue the frame the same way, with its own
                                // timestamp as presentation time.
                                if ( mCurrentFrameRate == 15 ) {
                                    video_decoder.queueInputBuffer(bufferIndex, 0, data.length, frame.getTimeStamp(), 0);
                                }
                                else if ( mCurrentFrameRate == 30 )
                                {
                                    video_decoder.queueInputBuffer(bufferIndex, 0, data.length, frame.getTimeStamp(), 0);
                                }
                                else {
                                    video_decoder.queueInputBuffer(bufferIndex, 0, data.length, frame.getTimeStamp(), 0);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // The isEmpty check skips the broadcast when the frame is held back
                            // only for lack of a second-decoder slot.
                            if ( isSendQueueEmpty == false && video_data_Queue.isEmpty() ) {
                                isSendQueueEmpty = true;
                                Intent broadcast = new Intent(BROADCAST_VIDEO_QUEUE_EMPTY);

                                mContext.sendBroadcast(broadcast);
                            }
                            try {
                                Thread.sleep(2);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // A dequeued slot is handed back with zero bytes and a small
                            // presentation time: 66 at 15 fps, 33 at 30 fps, otherwise 1000 /
                            // rate, which at 25 fps is 40.
                            if ( mCurrentFrameRate == 15 ) {
                                video_decoder.queueInputBuffer(bufferIndex, 0, 0, 66, 0);
                            }
                            else if ( mCurrentFrameRate == 30 )
                            {
                                video_decoder.queueInputBuffer(bufferIndex, 0, 0, 33, 0);
                            }
                            else {
                                video_decoder.queueInputBuffer(bufferIndex, 0, 0, (1000 / mCurrentFrameRate), 0);
                            }
                        }
                    }

                    // Drains at most one output buffer per pass, waiting up to 10 ms for it.
                    int index = video_decoder.dequeueOutputBuffer(info, TIMEOUT_US);

                    switch(index)
                    {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            Log.d("RTSP Player", "INFO_OUTPUT_BUFFERS_CHANGED");
                            outputBuffers = video_decoder.getOutputBuffers();
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            Log.d( "RTSP Player", "New format " + video_decoder.getOutputFormat());
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            break;
                        default:
                            ByteBuffer outputBuffer = outputBuffers[index];
                            // Passing true renders the buffer to playsurface; only these releases
                            // count toward gl_FPS.
                            video_decoder.releaseOutputBuffer( index, true );
                            gl_FPS++;
                            break;
                    }

                    // std end


                    // dual start
                    if ( mIsDualView )
                    {
                        if (bufferIndex2 >= 0) {
                            ByteBuffer inputBuffer = inputBuffers2[bufferIndex2];
                            inputBuffer.clear();

                            // A null frame means nothing was taken this pass, so the second
                            // decoder also gets an empty buffer with the same small presentation
                            // times as the first.
                            if ( frame != null ) {
                                byte[] data = frame.getData();

                                inputBuffer.put(data);

                                if ( mCurrentFrameRate == 15 ) {
                                    video_decoder2.queueInputBuffer(bufferIndex2, 0, data.length, frame.getTimeStamp(), 0);
                                }
                                else if ( mCurrentFrameRate == 30 )
                                {
                                    video_decoder2.queueInputBuffer(bufferIndex2, 0, data.length, frame.getTimeStamp(), 0);
                                }
                                else {
                                    video_decoder2.queueInputBuffer(bufferIndex2, 0, data.length, frame.getTimeStamp(), 0);
                                }
                            }
                            else {


                                try {
                                    Thread.sleep(2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if ( mCurrentFrameRate == 15 ) {
                                    video_decoder2.queueInputBuffer(bufferIndex2, 0, 0, 66, 0);
                                }
                                else if ( mCurrentFrameRate == 30 )
                                {
                                    video_decoder2.queueInputBuffer(bufferIndex2, 0, 0, 33, 0);
                                }
                                else {
                                    video_decoder2.queueInputBuffer(bufferIndex2, 0, 0, (1000 / mCurrentFrameRate), 0);
                                }
                            }
                        }




                        // Drained like the first decoder, rendering to playsurface2, but not
                        // counted in gl_FPS.
                        int index2 = video_decoder2.dequeueOutputBuffer(info2, TIMEOUT_US);

                        switch(index2)
                        {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                Log.d("RTSP Player", "INFO_OUTPUT_BUFFERS_CHANGED");
                                outputBuffers2 = video_decoder2.getOutputBuffers();
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                Log.d( "RTSP Player", "New format " + video_decoder2.getOutputFormat());
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                ByteBuffer outputBuffer2 = outputBuffers2[index2];
                                video_decoder2.releaseOutputBuffer( index2, true );
                                break;
                        }
                    }


                    // dual end


                    long delta_time = System.currentTimeMillis() - mLastTime;

                    // Sleeps out the rest of the interval: at 30 fps the interval is 33 ms, so a
                    // 12 ms pass sleeps 21 ms, and a pass that ran longer does not sleep.
                    if (delta_time < (1000 / mCurrentFrameRate) ) {


                        int tmp;
                        tmp = (int) ((1000 / mCurrentFrameRate) - delta_time);

                        try {
                            Thread.sleep(tmp);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    // Errors inside a pass are logged and the loop goes on to the next pass.
                    ex.printStackTrace();
                }
            }

            try
            {
                // Runs once the loop ends; releasing the decoders is left to videoRelease.
                if (video_decoder != null)
                {
                    video_decoder.stop();
                }

                if ( mIsDualView )
                {
                    video_decoder2.stop();
                }
            } catch ( Exception ex )
            {
                Log.d(TAG, "decoder stop exception =" + ex.toString());
            }
        }
    };

    /**
     * Single-decoder loop. It takes an input slot before checking the flush flag and uses that
     * slot for the end-of-stream marker. It waits 5 ms when the queue is empty and leaves the loop
     * once an output buffer carries the end-of-stream flag.
     */
    Runnable mediaRunnable4 = new Runnable() {
        @Override
        public void run()
        {
            ByteBuffer[] inputBuffers = video_decoder.getInputBuffers();
            ByteBuffer[] outputBuffers = video_decoder.getOutputBuffers();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            while (isRunning)
            {
                long mLastTime = System.currentTimeMillis();

                try
                {
                    int bufferIndex;

                    // a failing dequeue ends the decoding thread
                    try
                    {
                        bufferIndex = video_decoder.dequeueInputBuffer(TIMEOUT_US);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        return;
                    }

                    if ( mFlushFlag == true )
                    {
                        mFlushFlag = false;

                        if ( bufferIndex >= 0 )
                            video_decoder.queueInputBuffer(bufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        video_decoder.flush();
                        continue;
                    }

                    if ( bufferIndex >= 0 )
                    {


                        ByteBuffer inputBuffer = inputBuffers[bufferIndex];
                        inputBuffer.clear();

                        if (!video_data_Queue.isEmpty() ) {
                            isSendQueueEmpty = false;

                            try {
                                FrameObject frame = video_data_Queue.take();
                                byte[] data = frame.getData();


                                checkMoveSeek(frame.getTimeStamp());

                                inputBuffer.put(data);

                                if ( mCurrentFrameRate == 15 ) {
                                    video_decoder.queueInputBuffer(bufferIndex, 0, data.length, frame.getTimeStamp(), 0);
                                }
                                else if ( mCurrentFrameRate == 30 )
                                {
                                    video_decoder.queueInputBuffer(bufferIndex, 0, data.length, frame.getTimeStamp(), 0);
                                }
                                else {
                                    video_decoder.queueInputBuffer(bufferIndex, 0, data.length, frame.getTimeStamp(), 0);
                                }

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // No isEmpty check is needed here, because this branch is reached only
                            // with an empty queue.
                            if ( isSendQueueEmpty == false ) {
                                isSendQueueEmpty = true;
                                Intent broadcast = new Intent(BROADCAST_VIDEO_QUEUE_EMPTY);
                                mContext.sendBroadcast(broadcast);
                            }
                            try {
                                Thread.sleep(5);
                            } catch (Exception ex) {

                            }

                            if ( mCurrentFrameRate == 15 ) {
                                video_decoder.queueInputBuffer(bufferIndex, 0, 0, 66, 0);
                            }
                            else if ( mCurrentFrameRate == 30 )
                            {
                                video_decoder.queueInputBuffer(bufferIndex, 0, 0, 33, 0);
                            }
                            else {
                                video_decoder.queueInputBuffer(bufferIndex, 0, 0, (1000 / mCurrentFrameRate), 0);
                            }
                        }
                    }

                    int index = video_decoder.dequeueOutputBuffer(info, TIMEOUT_US);

                    switch(index)
                    {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            Log.d("RTSP Player", "INFO_OUTPUT_BUFFERS_CHANGED");
                            outputBuffers = video_decoder.getOutputBuffers();
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            Log.d( "RTSP Player", "New format " + video_decoder.getOutputFormat());
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            break;
                        default:
                            ByteBuffer outputBuffer = outputBuffers[index];
                            video_decoder.releaseOutputBuffer( index, true );
                            gl_FPS++;
                            break;
                    }

                    // All decoded frames have been rendered, we can stop playing now
                    if ( (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ) {
                        Log.d("RTSP Player", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                        // Leaves the loop so the decoder is stopped below.
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Skips the pacing sleep, so a failing pass retries at once.
                    continue;
                }

                long delta_time = System.currentTimeMillis() - mLastTime;

                if (delta_time < (1000 / mCurrentFrameRate) ) {


                    int tmp;
                    tmp = (int) ((1000 / mCurrentFrameRate) - delta_time);
                    try {
                        Thread.sleep(tmp);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            try
            {
                if (video_decoder != null)
                {
                    video_decoder.stop();
                }
            } catch ( Exception ex )
            {
                Log.d(TAG, "decoder stop exception =" + ex.toString());
            }
        }
    };

    public void audioPlay()
    {

    }

    /**
     * Starts a new decoding thread on each call; configuration and VideoStart must come first.
     */
    public void videoRun()
    {
        Thread media_thread = new Thread(mediaRunnableTest);
        media_thread.start();
    }

    public void videoStop()
    {
        // Only signals the loop; the decoding thread stops the decoders itself once it sees this.
        isRunning = false;
    }

    public void audioClose()
    {

    }

    /**
     * Releases each decoder and clears its reference, which the null checks here and in the loop's
     * stop step rely on; call it after videoStop.
     */
    public void videoRelease()
    {
        if ( video_decoder != null )
        {
            video_decoder.release();
            video_decoder = null;
        }

        if ( mIsDualView )
        {
            if (video_decoder2 != null) {
                video_decoder2.release();
                video_decoder2 = null;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original exception is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(ex) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
