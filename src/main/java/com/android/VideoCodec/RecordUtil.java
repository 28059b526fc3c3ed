/*
 * Records a stream of H.264 frames into time-stamped .avi or .mp4 files through the native
 * H264Decoder recorder. Callers set the size, rate, header and type with setRecordParameter, call
 * StartRecord, then feed frames with putDataInQueue, which fills a bounded queue. A background
 * thread drains that queue and holds each frame back until the next one arrives. When that next
 * frame is an I-frame, copies of FHD_Skip are inserted so the written frame count keeps pace with
 * elapsed timestamp time. A new file is started at an I-frame once the configured minutes of
 * frames are written, and a file that is too short is deleted along with its thumbnail.
 */
package com.android.VideoCodec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import com.dash.Const;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class RecordUtil
{

	public static final int LOG_DEBUG = 0;
	public static final int LOG_WARING = 1;
	public static final int LOG_ERROR = 2;
	public static final String TAG = "RecordUtil";
	/**
	 * Broadcast action names sent through mContext: thumbnail path of a new file, deletion of a
	 * too-short file, and too little free storage.
	 */
	public static final String RECORD_THUMBNAIL = "RECORD_THUMBNAIL";
	public static final String RECORD_FILE_FAIL = "RECORD_FILE_FAIL";
	public static final String LOCAL_SPACE_IS_NOT_ENOUGHT = "LOCAL_SPACE_IS_NOT_ENOUGHT";
	/**
	 * Volatile because the caller's thread sets it in StartRecord and stopRecord while the
	 * recorder thread reads it in its loop and in the skip-padding loops.
	 */
	private volatile boolean isRecording = false;
	private Activity mActivity;
	private Context mContext;
	BlockingQueue<RecordFrameObj> mVideoRecord_Queue;
	private String mRecordPath = "";
	/**
	 * Minutes per file; with 30 fps and 1 minute, a new file starts at the first I-frame after
	 * 1*60*30 = 1800 written frames.
	 */
	private int mRecordFileLengthMinute = 1;
	public static final int DEFAULT_RECORD_FRAME_RATE = 30;
	public static final int DEFAULT_RECORD_LENGTH = 1;
	private int mFrameRate = DEFAULT_RECORD_FRAME_RATE;
	private int mWidth = 0;
	private int mHeight = 0;
	Thread mRecordThread;
	/**
	 * Timestamp of the last written frame; 0 means no I-frame has been seen yet in this file, so
	 * recordFrame drops frames until one arrives.
	 */
	private int mPrev = 0;
	private int mPoc = 0;
	private int mPic = 0;
	/**
	 * Frames written to the current file, skip frames included; each is passed to recordVideo as
	 * its index.
	 */
	private int mCount = 0;
	private int mFileLengthCount = 0;// 影片長度的計算器
	private double mRecordLength = 0;
	/**
	 * Seconds of timestamp time covered so far, at 90000 ticks per second; frameRate times this is
	 * the frame count that padding aims for.
	 */
	private double mSum = 0;
	private String mFilename = "";
	private String mThumbnailPath = "";
	private int mResolution = 0;
	private int mRecordMinimumCount = 0;
	private byte[] mSPSPPS;
	public static final byte[] HD_skip = new byte[] {0, 0, 0, 1, 1, (byte) 0x9a, 4, 11, (byte) 0xaf, 0, 0, 3, 0, 0,
			3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 1, 3 };
	/**
	 * Template for padding frames; each use copies it and overwrites bytes 6 and 7 with mPic and
	 * mPoc.
	 */
	public static final byte[] FHD_Skip = new byte[] {0, 0, 0, 1, 1, (byte) 0x9a, 6, 11, (byte) 0xaf, 0, 0, 3, 0, 0,
			3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3, 0, 0, 3,
			0, 0, 3, 0, (byte) 0x8d, (byte) 0x80};
	private static byte[] decodeBuf_hd = new byte[1280 * 1440];
	private static byte[] decodeBuf_vga = new byte[640 * 720];
	public int mRecordType = 0;

	/**
	 * Creates both recording folders if they are missing; the queue holds at most 1000 frames.
	 */
	public RecordUtil(Context c)
	{
		isRecording = false;
		mVideoRecord_Queue = new ArrayBlockingQueue<RecordFrameObj>(1000);
		mVideoRecord_Queue.clear();
		mContext = c;
		mThumbnailPath = "";
		File file = new File(Const.PHONE_RECORD_PATH);
		if (!file.exists())
		{
			file.mkdirs();
		}
		File file2 = new File(Const.PHONE_RECORD_THUMBNAIL_PATH);
		if (!file2.exists())
		{
			file2.mkdirs();
		}

	}

	public void setActivity(Activity act)
	{
		mActivity = act;
	}

	public void setResolution(int res)
	{
		mResolution = res;
	}

	public boolean getRecordStatus()
	{
		return isRecording;
	}

	/**
	 * Must be called before StartRecord, because createFile and the file-size check read the
	 * width, height, rate and type set here. The minimum file length becomes two seconds of
	 * frames, for example 60 at 30 fps.
	 */
	public void setRecordParameter(int width, int height, int frameRate, byte[] header, int recordType)
	{
		mFrameRate = frameRate;
		mWidth = width;
		mHeight = height;
		mRecordMinimumCount = mFrameRate * 2;
		mSPSPPS = header;
		mRecordType = recordType;
		H264Decoder.setH264Header(mSPSPPS, mSPSPPS.length, mRecordType);
	}

	public void setRecordLength(int len)
	{
		mRecordFileLengthMinute = len;
	}

	/**
	 * Blocks while the queue holds 1000 frames; if interrupted, the frame is dropped and only a
	 * stack trace is printed.
	 */
	public void putDataInQueue(RecordFrameObj obj)
	{
		try
		{
			mVideoRecord_Queue.put(obj);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The queue is cleared even when already recording, so calling this twice discards any frames
	 * that are waiting.
	 */
	public void StartRecord()
	{
		if (mVideoRecord_Queue != null)
			mVideoRecord_Queue.clear();
		if (isRecording)
			return;
		isRecording = true;
		mRecordThread = new Thread(mRecordRunnable);
		mRecordThread.start();
	}

	public void recordMinimumFrameCount(int count)
	{
		mRecordMinimumCount = count;
	}

	/**
	 * Queued frames are discarded before the thread stops; the thread then finalises the current
	 * file after leaving its loop.
	 */
	public void stopRecord()
	{
		if (mVideoRecord_Queue != null)
			mVideoRecord_Queue.clear();
		if (!isRecording)
			return;
		isRecording = false;
		WaitForThreadStop(mRecordThread);
		mRecordThread = null;
		printLiog("thread stop ok");
	}

	Runnable mRecordRunnable = new Runnable()
	{
		public void run()
		{
			RecordFrameObj temp = null;
			mPrev = 0;
			mPoc = 0;
			mPic = 0;
			mCount = 0;
			mFileLengthCount = 0;
			mRecordLength = 0;
			mSum = 0;
			// createFile also resets the per-file counters. If it fails, the thread ends and
			// isRecording goes back to false.
			if (!createFile())
			{
				isRecording = false;
				mVideoRecord_Queue.clear();
				return;
			}
			// Polls with a 1 ms sleep instead of a blocking take, so a cleared isRecording ends
			// the loop even when no frames arrive.
			while (isRecording)
			{
				if (!mVideoRecord_Queue.isEmpty())
				{
					try
					{
						temp = mVideoRecord_Queue.take();
					} catch (Exception e)
					{
						temp = null;
						printLog(LOG_ERROR, "take queue exception =" + e.toString());
					}
				} else
				{
					temp = null;
				}

				if (temp != null)
				{
					if (temp.getIframeTag() && mFileLengthCount >= mRecordFileLengthMinute * 60 * mFrameRate)
					{
						printLiog("closeVideoRecorder");
						// The order matters: the recorder is closed, then SaveThumbnail checks
						// mFileLengthCount for the finished file, and only then does createFile
						// reset the counters.
						H264Decoder.closeRecoder();
						SaveThumbnail(mThumbnailPath);
						H264Decoder.closeVideoRecorder();
						if (!createFile()) // 若創檔不成功
						{
							isRecording = false;
							mVideoRecord_Queue.clear();
							return; // 跳出
						}
					}
					recordFrame(temp);// 把影像交給decoder編碼
				}
				try
				{
					Thread.sleep(1);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			H264Decoder.closeRecoder();
			SaveThumbnail(mThumbnailPath);
			H264Decoder.closeVideoRecorder();
		}
	};
	/**
	 * One-frame lookahead: a frame is written only when the next one arrives, so the next frame's
	 * I-frame tag decides how padding is placed.
	 */
	RecordFrameObj gl_TampFrameObj;

	/**
	 * Resets the per-file counters, names the file after the current time (.avi for type 1, .mp4
	 * for type 2, empty for any other type), and opens it unless free space is 200 MB or less.
	 */
	private boolean createFile()
	{
		gl_TampFrameObj = null;
		mFileLengthCount = 0;
		mCount = 0;
		mPrev = 0;
		mSum = 0;
		Date curDate = new Date(System.currentTimeMillis()); // 取得目前時間
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String filename = "";
		if (mRecordType == 1)
		{
			filename = formatter.format(curDate) + ".avi";
		} else if (mRecordType == 2)
		{
			filename = formatter.format(curDate) + ".mp4";
		}
		printLiog("filename=" + filename + " lenght=" + mFileLengthCount);
		// 先判斷sdcard剩餘空間是否200mb
		if (getSDCardFreeSize() <= 200) // 若空間小於可錄製的兩百megbyte
		{
			Intent intent = new Intent(LOCAL_SPACE_IS_NOT_ENOUGHT);
			mContext.sendBroadcast(intent);
			return false; // 起始錄影失敗
		}
		// Despite its name, this holds the video file path that SaveThumbnail later checks and may
		// delete.
		mThumbnailPath = Const.PHONE_RECORD_PATH + "/" + filename;
		H264Decoder.initRecoder(Const.PHONE_RECORD_PATH + "/" + filename, mWidth, mHeight, mFrameRate);
		Intent intent2 = new Intent(RECORD_THUMBNAIL);
		intent2.putExtra("ThumbnailPath", Const.PHONE_RECORD_THUMBNAIL_PATH + "/" + filename);
		mContext.sendBroadcast(intent2);
		return true;
	}

	/**
	 * Only acts on a file with fewer frames than mRecordMinimumCount. For example, at 30 fps a
	 * 45-frame file is under 60, so the video and the .jpg with the same name in the thumbnail
	 * folder are deleted and RECORD_FILE_FAIL is sent.
	 */
	private void SaveThumbnail(String RecordPath)
	{
		if (mFileLengthCount < mRecordMinimumCount)
		{
			File temp = new File(RecordPath);
			if (temp.exists())
			{
				temp.delete();
			}

			String delete = RecordPath;

			String[] str = delete.split("/");
			String filename = "";

			if (mRecordType == 1)
			{
				// replace changes every "avi" in the name, and the date-based names contain only
				// digits and dashes before the extension.
				filename = str[str.length - 1].replace("avi", "jpg");
			} else if (mRecordType == 2)
			{
				filename = str[str.length - 1].replace("mp4", "jpg");
			}

			File thumbnail = new File(Const.PHONE_RECORD_THUMBNAIL_PATH, filename);
			if (thumbnail.exists())
			{
				thumbnail.delete();
			}

			Intent intent = new Intent(RECORD_FILE_FAIL);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Returns available megabytes on mounted external storage, else 0; for example, 51200 free
	 * blocks of 4096 bytes gives 200, which createFile treats as too little.
	 */
	public long getSDCardFreeSize()
	{
		long size = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File externalStorageDirectory = Environment.getExternalStorageDirectory();

			StatFs stat = new StatFs(externalStorageDirectory.getPath()); // 存储路径

			long blockSize = stat.getBlockSize(); // 每格大小
			long totalBlocks = stat.getBlockCount();// 共有多少格
			long availableBlocks = stat.getAvailableBlocks(); // 可用的格子数

			long total = (totalBlocks * blockSize / 1024 / 1024); // MB大小为单位
			long available = (availableBlocks * blockSize / 1024 / 1024);
			long free = stat.getFreeBlocks();
			size = available;
		}
		return size;
	}

	/**
	 * Adds the time since the held frame to mSum, then writes the held frame. When the new frame
	 * is an I-frame, skip frames are also written until mCount reaches frameRate*mSum.
	 */
	private void recordFrame(RecordFrameObj tempFrame)
	{
		// The first I-frame anchors timing; frames before it are never written.
		if (mPrev == 0 && tempFrame.getIframeTag())
		{
			mFileLengthCount = 0;
			mPrev = tempFrame.getTimeStamp();
			mRecordLength = System.currentTimeMillis();
		}
		if (mPrev != 0)
		{
			if (gl_TampFrameObj != null)
			{
				mSum += (double) (tempFrame.getTimeStamp() - gl_TampFrameObj.getTimeStamp()) / 90000;
			}

			if (gl_TampFrameObj == null)
			{
				gl_TampFrameObj = tempFrame;
			} else
			{
				boolean mIframe = false;
				if (gl_TampFrameObj.getIframeTag())
				{
					mIframe = true;
				}
				if (tempFrame.getIframeTag())
				{
					// A normal held frame is written first and its bytes 6 and 7 seed the skip
					// frames; mPoc grows by 2 per skip frame.
					if (!isSmallP(gl_TampFrameObj))
					{
						H264Decoder.recordVideo(gl_TampFrameObj.getData(), gl_TampFrameObj.getData().length,
								mIframe ? 1 : 0, mCount);
						mPic = gl_TampFrameObj.getData()[6];
						mPoc = gl_TampFrameObj.getData()[7];
						mCount++;
						mFileLengthCount++;
						mPrev = gl_TampFrameObj.getTimeStamp();
						// Example: at 30 fps with mSum 1.0, if mCount is 27 after the write, three
						// skip frames bring it to 30.
						while ((double) mFrameRate * mSum > mCount && isRecording)
						{
							byte[] skip = new byte[FHD_Skip.length];
							System.arraycopy(FHD_Skip, 0, skip, 0, FHD_Skip.length);
							skip[6] = (byte) mPic;
							skip[7] = (byte) mPoc;
							H264Decoder.recordVideo(skip, FHD_Skip.length, 0, mCount);
							mPoc += 2;
							mCount++;
							mFileLengthCount++;
						}

					} else
					{
						// When isSmallP holds, the padding goes first, and the held frame's bytes
						// 6 and 7 are overwritten with the current values so it follows the skip
						// frames.
						while ((double) mFrameRate * mSum > mCount && isRecording)
						{
							byte[] skip = new byte[FHD_Skip.length];
							System.arraycopy(FHD_Skip, 0, skip, 0, FHD_Skip.length);
							skip[6] = (byte) mPic;
							skip[7] = (byte) mPoc;
							printLiog("pic =" + mPic + "  poc =" + mPoc);
							H264Decoder.recordVideo(skip, FHD_Skip.length, 0, mCount);
							mPoc += 2;
							mCount++;
							mFileLengthCount++;
						}
						gl_TampFrameObj.getData()[6] = (byte) mPic;
						gl_TampFrameObj.getData()[7] = (byte) mPoc;
						H264Decoder.recordVideo(gl_TampFrameObj.getData(), gl_TampFrameObj.getData().length,
								mIframe ? 1 : 0, mCount);
						mPic = gl_TampFrameObj.getData()[6];
						mPoc = gl_TampFrameObj.getData()[7];
						mPoc += 2;
						mCount++;
						mFileLengthCount++;
						mPrev = gl_TampFrameObj.getTimeStamp();
					}
					gl_TampFrameObj = tempFrame;
				} else
				{
					// Without an I-frame next, no padding is written; mPic and mPoc are read from
					// the new frame, with mPoc advanced by 2.
					H264Decoder.recordVideo(gl_TampFrameObj.getData(), gl_TampFrameObj.getData().length,
							mIframe ? 1 : 0, mCount);
					gl_TampFrameObj = tempFrame;
					mPic = gl_TampFrameObj.getData()[6];
					mPoc = gl_TampFrameObj.getData()[7];
					mPoc += 2;
					mCount++;
					mFileLengthCount++;
					mPrev = gl_TampFrameObj.getTimeStamp();
				}

			}
		}
	}

	/**
	 * True when byte 4 of the frame data equals 1.
	 */
	private boolean isSmallP(RecordFrameObj tempFrame)
	{
		boolean result = false;

		if (tempFrame.getData()[4] == 1)
		{
			result = true;
		}

		return result;
	}

	/**
	 * Same timing rule without lookahead: before writing an I-frame, skip frames fill the gap
	 * measured from the previous timestamp, and then the frame itself is written.
	 */
	private void recordFrame(byte[] data, int timeStamp, boolean frameType)
	{
		boolean mIframe = false;
		if (mPrev != 0)
		{
			printLiog(String.valueOf(timeStamp - mPrev / 90000.0));
			mSum += (timeStamp - mPrev) / 90000.0;
			if (frameType)
			{
				while ((double) mFrameRate * mSum > mCount && isRecording)
				{
					byte[] skip = new byte[FHD_Skip.length];
					System.arraycopy(FHD_Skip, 0, skip, 0, FHD_Skip.length);
					skip[6] = (byte) mPic;
					skip[7] = (byte) mPoc;
					printLiog("pic =" + mPic + "  poc =" + mPoc);
					H264Decoder.recordVideo(skip, FHD_Skip.length, 0, mCount);
					mPoc += 2;
					mCount++;
					mFileLengthCount++;
				}
			}

		}
		if (mPrev == 0 && frameType)
		{
			mPrev = timeStamp;
			mRecordLength = System.currentTimeMillis();
		}
		if (mPrev != 0)
		{
			mIframe = false;
			if (frameType)
			{
				mIframe = true;
			}
			H264Decoder.recordVideo(data, data.length, mIframe ? 1 : 0, mCount);
			mPic = data[6];
			mPoc = data[7];
			mCount++;
			mFileLengthCount++;
			mPrev = timeStamp;

		}
	}

	/**
	 * Interrupts the thread, checks twice at 20 ms intervals, then calls stop if it is still
	 * alive. Returns true if the thread ended or stop returned normally, and false if stop threw
	 * or the thread had ended only by the final check.
	 */
	private boolean WaitForThreadStop(Thread WaitThread)
	{
		if (WaitThread == null)
			return true;
		WaitThread.interrupt();
		for (int i = 0; i < 2; i++)
		{
			if (WaitThread.isAlive())
			{
				try
				{
					Thread.sleep(20);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			} else
			{
				return true;
			}
		}

		if (WaitThread.isAlive())
		{
			try
			{
				WaitThread.stop();
			} catch (Exception ex)
			{
				return false;
			}
			return true;
		} else
		{
			return false;
		}
	}

	private void printLiog(String msg)
	{
		printLog(LOG_DEBUG, msg);
	}

	private void printLog(int level, String msg)
	{
	}
}
