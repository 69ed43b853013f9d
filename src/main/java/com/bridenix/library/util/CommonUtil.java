/*
 * Static helpers grouped by concern: screen measures from the resources' DisplayMetrics, money
 * text through BigDecimal, date text and relative times, phone checks, network state, one shared
 * screen wake lock, version comparison, and an upload model with a downsampled preview. Each date
 * call builds its own SimpleDateFormat, so no formatter is shared between calls or threads.
 * RefreshTimeStore relies on formatDate and parseDate being exact inverses.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：屏幕尺寸、金额和时间的格式、手机号校验、版本比较、待上传图片等。
 */
public class CommonUtil {

    /**
     * 保存日期用的格式，如 "2017-05-01 08:30:00"。
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期选择器给出的格式，如 "2017年05月01日"（月、日也可不补零）。
     */
    private static final String CHINESE_DAY_FORMAT = "yyyy年MM月dd日";

    /**
     * 待上传图片的预览图按 2 的倍数缩小，直到最长边小于这个值的两倍（像素）。
     */
    private static final int THUMBNAIL_SIZE = 400;

    /**
     * Created lazily by getWakeLock and kept for the whole process, so every caller acquires and
     * releases this same lock.
     */
    private static PowerManager.WakeLock wakeLock;

    /* ******************************** 屏幕 ******************************** */

    /**
     * 返回 {宽, 高}，单位像素。
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 系统状态栏高度（像素），系统没有给出时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no resource of that name, which is why
        // the result is checked for > 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * dp 换算成像素，四舍五入：密度 3 时 40dp 为 120px。
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 25dp is 37.5 + 0.5 = 38.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 网页中图片的最大宽度（网页的 px 即 dp）：屏幕宽度减去左右各 margin。
     */
    public static float getMaxImageWidth(Context context, int margin) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by density gives the width in dp: 1080 px at density 3 with margin 10
        // gives 360 - 20 = 340.
        return dm.widthPixels / dm.density - 2 * margin;
    }

    /* ******************************** 金额 ******************************** */

    /**
     * 金额保留两位小数，四舍五入：5 为 "5.00"，12.5 为 "12.50"，2.675 为 "2.68"。
     */
    public static String formatMoney(double money) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 is treated
        // as exactly 2.675 and rounds up; toPlainString keeps large and tiny amounts out of
        // exponent notation.
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 价格，格式同 formatMoney。
     */
    public static String formatPrice(double price) {
        return formatMoney(price);
    }

    /**
     * 金额，格式同 formatMoney。
     */
    public static String format(double money) {
        return formatMoney(money);
    }

    /* ******************************** 时间 ******************************** */

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * formatDate 的逆运算；不是该格式时返回 null。
     */
    public static Date parseDate(String dateStr) {
        try {
            // SimpleDateFormat is lenient by default and parse ignores trailing text, so
            // out-of-range fields roll over rather than fail, and only an unreadable start gives
            // null.
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "yyyy年MM月dd日" 当天零点的毫秒数，如 "2017年5月1日"；不是该格式时返回 0。
     */
    public static long toMillis(String day) {
        try {
            // The result is midnight in the device's default time zone, so the same text gives
            // different millis in different zones.
            return new SimpleDateFormat(CHINESE_DAY_FORMAT, Locale.CHINA).parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * then 距 now 多久：不到 1 分钟（或 then 在 now 之后）为 "1分钟内"，不到 1 小时为 "N分钟前"，
     * 不到 1 天为 "N小时前"，否则为 "N天前"。
     */
    public static String formatTimeSpan(Date now, Date then) {
        // Integer division truncates: 119 seconds is 1 minute and 90 minutes gives "1小时前"; a
        // negative difference also falls under minutes < 1.
        long minutes = (now.getTime() - then.getTime()) / 60000;
        if (minutes < 1) {
            return "1分钟内";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        // For example, 3000 minutes is 3000 / 1440 = 2 days.
        return minutes / (24 * 60) + "天前";
    }

    /**
     * 播放时长 "分:秒"，如 65000 毫秒为 "01:05"；分钟不折成小时，负值按 0 显示。
     */
    public static String formatDuration(long millis) {
        // Seconds are truncated, so 1999 ms shows "00:01" and 3725000 ms shows "62:05".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /* ******************************** 校验 ******************************** */

    /**
     * 11 位大陆手机号：以 1 开头，第二位 3 到 9。
     */
    public static boolean validatePhone(String phone) {
        // matches must cover the whole string, so spaces, a +86 prefix or a twelfth digit are
        // rejected.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /* ******************************** 系统 ******************************** */

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and that case counts as
        // unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 播放视频时保持屏幕常亮的锁。每次返回同一个锁，调用者自己判断 isHeld 后 acquire/release。
     */
    public static synchronized PowerManager.WakeLock getWakeLock(Context context) {
        // synchronized and the null check ensure only one lock is ever created; the application
        // context keeps the lock from holding an Activity.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT keeps the screen fully lit while held, and ON_AFTER_RELEASE lets it
            // stay on a little longer after release.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "mangovote:video");
        }
        return wakeLock;
    }

    /**
     * 已安装版本的 versionCode；取不到时为 0。
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 服务器版本是否比本地版本新。版本号按 "." 分段逐段比较数值，缺的段算 0，段内非数字字符忽略：
     * "1.2" 对 "1.10" 为 true，"2" 对 "2.0" 为 false，"3" 对 "2.9" 为 false。服务器版本为空时为 false。
     */
    public static boolean needUpdate(String localVersion, String serverVersion) {
        if (serverVersion == null || serverVersion.trim().equals("")) {
            return false;
        }
        // A null local version acts as all-zero segments, so any server segment above zero means
        // an update.
        String[] local = localVersion == null ? new String[0] : localVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        // The loop covers the longer array; past its end versionPart returns "", so a missing
        // segment compares as zero.
        for (int i = 0; i < Math.max(local.length, server.length); i++) {
            int c = compareNumber(versionPart(server, i), versionPart(local, i));
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }

    /**
     * 第 i 段的数字（去掉非数字和前导零），没有时为 ""（即 0）。
     */
    private static String versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return "";
        }
        // For example "v07" becomes "7" and "00" becomes "", the same as a missing segment.
        return parts[i].replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }

    /**
     * 比较两个不带前导零的数字串，任意长度都不溢出。
     */
    private static int compareNumber(String a, String b) {
        if (a.length() != b.length()) {
            // Without leading zeros, the longer digit string is the larger number ("10" beats
            // "2"); equal lengths compare character by character, which matches numeric order for
            // digits.
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    /* ******************************** 上传 ******************************** */

    /**
     * 把本地图片做成待上传文件：文件名、路径、类型和一张缩小的预览图（最长边小于 800 像素）。
     * 文件不存在、不是图片或图片太大解不开时返回 null（调用者提示降低相机分辨率）。
     */
    public static ZSLUploadFileModel toUploadFileModel(String path, Context context) {
        // isFile rejects both missing paths and directories.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels; a file that is not an image leaves the sizes non-positive, which the next check
        // catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still leave the longest side at
        // least 400: a 3000 px side stops at 4 (3000 / 8 = 375), so the preview is about 750 px.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        String mimeType = options.outMimeType;
        // The same options object is reused, so bounds-only mode must be turned off here or the
        // second decode would return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap thumbnail;
        try {
            thumbnail = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (thumbnail == null) {
            return null;
        }
        ZSLUploadFileModel model = new ZSLUploadFileModel();
        model.setFileName(new File(path).getName());
        model.setFilePath(path);
        // image/jpeg is the fallback when the decoder reported no MIME type.
        model.setMimeType(mimeType != null ? mimeType : "image/jpeg");
        model.setThumbnail(thumbnail);
        return model;
    }
}
