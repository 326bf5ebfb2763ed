/*
 * Static helpers shared across the app: phone checks, MD5 hex digests, file-name splitting,
 * version text, clipboard and share actions, first-open and login state kept in Remember, bold
 * markup, date formatting, a loading dialog and a chat-list sort. Login state sits under the
 * "userinfo" key. getUserInfo and getToken read it, and goRegisterAct overwrites it with null. The
 * class has no fields, and each call builds its own pattern, formatter or dialog.
 */
package com.evvotec.futuremonolith.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.futuremonolith.App;
import com.evvotec.futuremonolith.R;
import com.evvotec.futuremonolith.model.ChatListModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.evvotec.futuremonolith.ui.person.loginregister.LoginRegisterActivity;
import com.google.gson.JsonElement;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {

          /**
           * Accepts exactly 11 digits starting with 13, 15, 16, 17, 18 or 19 followed by any
           * digit, or with 145 or 147. For example, "13812345678" matches as "138" plus eight
           * digits, while "14612345678" and any 10-digit string do not.
           */
          public static boolean isPhoneNum(String phone) {
                    String regex = "^(13[0-9]|15[0123456789]|16[0-9]|17[0-9]|18[0-9]|19[0-9]|14[57])[0-9]{8}$";
                    return Pattern.matches(regex, phone);
          }

          /**
           * Hashes the string's bytes in the platform default charset and returns the 32-character
           * lowercase hex digest, or null when the MD5 algorithm is unavailable.
           */
          public static String getMd5(String plainText) {
                    String res = null;
                    try {
                              // 生成一个MD5加密计算摘要
                              MessageDigest md = MessageDigest.getInstance("MD5");
                              //计算md5函数
                              md.update(plainText.getBytes());
                              byte b[] = md.digest();

                              int i;

                              // 每个字节转为两位小写十六进制
                              StringBuffer buf = new StringBuffer("");
                              for (int offset = 0; offset < b.length; offset++) {
                                        i = b[offset];
                                        // Java bytes are signed, so -1 becomes 255 and prints
                                        // "ff". Values below 16, such as 10, get a leading zero
                                        // and print "0a" instead of "a".
                                        if (i < 0)
                                                  i += 256;
                                        if (i < 16)
                                                  buf.append("0");
                                        buf.append(Integer.toHexString(i));
                              }
                              res = buf.toString();
                    } catch (NoSuchAlgorithmException e) {
                              e.printStackTrace();
                    }
                    return res;
          }


          /**
           * Drops the directory and then the last extension, so "/a/b/c.tar.gz" gives "c.tar".
           */
          public static String getFileName(String pathandname) {
                    File file = new File(pathandname);
                    return getFileNameNoEx(file.getName());

          }

          /**
           * Returns the text after the last dot. When there is no dot, or the dot is the final
           * character, the input comes back unchanged: "c.tar.gz" gives "gz", "readme" and "c."
           * are returned whole, and null or empty input is returned as is.
           */
          public static String getExtensionName(String filename) {
                    if ((filename != null) && (filename.length() > 0)) {
                              int dot = filename.lastIndexOf('.');
                              if ((dot > -1) && (dot < (filename.length() - 1))) {
                                        return filename.substring(dot + 1);
                              }
                    }
                    return filename;
          }

          /**
           * Cuts at the last dot. The second bound always holds once a dot is found, so a leading
           * dot empties the name: ".bashrc" gives "", while "readme" is returned whole.
           */
          public static String getFileNameNoEx(String filename) {
                    if ((filename != null) && (filename.length() > 0)) {
                              int dot = filename.lastIndexOf('.');
                              if ((dot > -1) && (dot < (filename.length()))) {
                                        return filename.substring(0, dot);
                              }
                    }
                    return filename;
          }

          /**
           * 获取时间标
           */
          public static long getTime() {
                    return 900000;
          }

          /**
           * 判断接口是否成功
           */
          public static boolean isSuccess(int code) {
                    // Only a code of exactly 1 counts as success. Zero, negatives and every other
                    // positive value count as failure.
                    return code == 1;
          }

          /**
           * 跳转登录页面
           */
          public static void goRegisterAct(Context mContext) {
                    // The order matters. Every open activity is finished and both the login flag
                    // and the stored user are overwritten before the login screen is started, so
                    // that screen opens only after the old user data is gone.
                    KLog.e("==========================================");
                    Toast.makeText(mContext, "用户验证失败，请重新登录", Toast.LENGTH_SHORT).show();
                    App.getInstance().finishAllActivity();
                    Remember.putBoolean("is_login", false);
                    Remember.putObject("userinfo", null);
                    mContext.startActivity(new Intent(mContext, LoginRegisterActivity.class));
          }

          /**
           * 获取版本号
           */
          public static String getVersion(Activity mActivity) {
                    // Reads this app's own versionName. If the package lookup fails, it falls back
                    // to "1.0.1", and a null versionName becomes the text "null" through the
                    // concatenation.
                    String version;
                    try {
                              // ---get the package info---
                              PackageManager pm = mActivity.getPackageManager();
                              String versionName = pm.getPackageInfo(mActivity.getPackageName(), 0).versionName;
                              version = "" + versionName;

                    } catch (PackageManager.NameNotFoundException e) {
                              e.printStackTrace();
                              version = "1.0.1";
                    }
                    return version;
          }

          public static String getNewVersionText(Activity mActivity) {
                    String version = DataUtils.getVersion(mActivity);
                    // Both wrappers only add a prefix to getVersion's result, so a version x shows
                    // as "V.x" here and as "VERSION.x" below.
                    return "V." + version;
          }

          public static String getVersionText(Activity mActivity) {
                    String version = DataUtils.getVersion(mActivity);
                    return "VERSION." + version;
          }

          public static void setVersionText(Activity mActivity, TextView tvVersion) {
                    String appName = "";
                    String version = getVersion(mActivity);
                    tvVersion.setText(appName + version);
                    SpannableString ss = new SpannableString(tvVersion.getText());
                    // With appName empty, the bold span covers no characters and the 0.5f span
                    // covers the whole text, so only the version is shown, at half the view's text
                    // size.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new RelativeSizeSpan(0.5f), appName.length(), tvVersion.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvVersion.setText(ss);
          }

          /**
           * 返回具体的数量文本【如果没有或者小于1的返回空白】
           */
          public static String getNumText(int num) {
                    // Zero and negative values give an empty string, and 5 gives "5".
                    String text = "";
                    if (num < 1)
                              return text;
                    else
                              text += num;
                    return text;
          }

          /**
           * 复制到剪切板
           */
          public static void copyToClipBoard(Activity activity, String shareUrl) {
                    // Below API 11 nothing happens. From API 11 on, an empty or null link returns
                    // early without a toast; otherwise the text replaces the clipboard contents
                    // and a toast confirms it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                              if (TextUtils.isEmpty(shareUrl)) {
                                        return;
                              }
                              ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                              clipboard.setText(shareUrl);
                              Toast.makeText(activity, "链接已经复制到剪贴板了", Toast.LENGTH_SHORT).show();
                    }
          }

          /**
           * 分享
           */
          public static void doShare(Activity mActivity, SHARE_MEDIA platform, UMShareListener umShareListener,
                                     String shareTitle, String shareText, UMImage shareImage, String shareUrl) {
                    // Shares only when the target platform's app is installed: the link becomes a
                    // web card with title, thumbnail and description, and umShareListener gets the
                    // result. When the app is missing, WEIXIN and WEIXIN_CIRCLE show one hint and
                    // SINA another, and any other platform shows nothing.
                    boolean isInstall = UMShareAPI.get(mActivity).isInstall(mActivity, platform);
                    if (isInstall) {
                              UMWeb web = new UMWeb(shareUrl);
                              web.setTitle(shareTitle);//标题
                              web.setThumb(shareImage);  //缩略图
                              web.setDescription(shareText);//描述
                              new ShareAction(mActivity).setPlatform(platform).setCallback(umShareListener).withMedia(web).share();
                    } else {
                              switch (platform) {
                                        case WEIXIN:
                                        case WEIXIN_CIRCLE:
                                                  Toast.makeText(mActivity, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                                                  break;
                                        case SINA:
                                                  Toast.makeText(mActivity, "请先安装微博客户端！", Toast.LENGTH_SHORT).show();
                                                  break;
                              }
                    }
          }

          // ========================== 应用相关================================//

          /**
           * 是否第一次打开软件
           */
          public static boolean isFirstOpen() {
                    // Defaults to true while the key has never been written, so a fresh install
                    // counts as a first open until setFirstOpen(false) is stored.
                    return Remember.getBoolean("first_open", true);
          }

          public static void setFirstOpen(boolean first) {
                    Remember.putBoolean("first_open", first);
          }


          /**
           * Only a user with no head image gets one, named "avatar0" to "avatar2" from nextInt(3),
           * and ImageLoadHelper loads such names as mipmap resources. The logged name comes from a
           * separate draw, so it can differ from the stored one. The same object is changed and
           * returned.
           */
          public static UserInfo setRandomAvatar(UserInfo userInfo) {
                    Random random = new Random();
                    KLog.e("avatar" + random.nextInt(3));
                    if (TextUtils.isEmpty(userInfo.getHeadImg())) {
                              userInfo.setHeadImg("avatar" + random.nextInt(3));
                    }
                    return userInfo;
          }

          public static String setTranslator(String translator) {
                    // Adds the translator suffix after a space, so a name X becomes "X 译". Null or
                    // empty input gives "".
                    return TextUtils.isEmpty(translator) ? "" : translator + " 译";
          }

          /**
           * One marked range found by buildText. type is 0 for #{...}# and 1 for ${...}$, text is
           * the whole match with its markers, and start is its offset in the input before
           * rewriting.
           */
          public static class StringModel {
                    int type;
                    int start;
                    String text;

                    public StringModel(int type, String text, int start) {
                              this.type = type;
                              this.text = text;
                              this.start = start;
                    }
          }

          /**
           * 将 #{...}# 与 ${...}$ 标记的文字加粗显示
           */
          public static SpannableString buildText(String charSequence) {
                    // Collects every match of both patterns first, then rewrites the markers, and
                    // only then applies bold ranges, using offsets and lengths measured on the
                    // input before it was rewritten.
                    Pattern pattern;
                    pattern = Pattern.compile("#\\{(.*?)\\}#");
                    Pattern mPattern;
                    mPattern = Pattern.compile("\\$\\{(.*?)\\}\\$");
                    Matcher matcher = null;
                    ArrayList<StringModel> list = new ArrayList<>();
                    matcher = pattern.matcher(charSequence);

                    while (matcher.find()) {
                              // Each pattern has one capture group, so this loop runs once per
                              // match. With i at 0, group() and start(0) give the whole match,
                              // markers included, and where it begins.
                              for (int i = 0; i < matcher.groupCount(); i++) {
                                        String str = matcher.group().trim();
                                        int start = matcher.start(i);
                                        list.add(new StringModel(0, str, start));
                              }
                    }
                    matcher = mPattern.matcher(charSequence);

                    while (matcher.find()) {
                              for (int i = 0; i < matcher.groupCount(); i++) {
                                        String str = matcher.group().trim();
                                        int start = matcher.start(i);
                                        list.add(new StringModel(1, str, start));
                              }
                    }
                    // Each marker pair keeps its total length: 2+2 characters become 0+4 or 1+3,
                    // so offsets taken earlier still line up. "a#{bc}#d" becomes "abc    d", and
                    // the span 1..7 bolds "bc" and its four spaces. "${ab}$" becomes "【ab】  ", and
                    // the span 0..6 bolds all of it.
                    charSequence = charSequence.toString().replaceAll("#\\{", "").replaceAll("\\}#", "    ").replaceAll("\\$\\{", "【").replaceAll("\\}\\$", "】  ");


                    SpannableString ss = new SpannableString(charSequence);
                    for (int i = 0; i < list.size(); i++) {
                              StringModel model = list.get(i);

                              KLog.e("i =  " + i + "  " + model.text + "  start " + model.start + "  end  " + (model.start + model.text.length()));
                              // A range that falls outside the text throws. The exception is
                              // caught and printed, so the remaining ranges are still applied.
                              try {
                                        int start = model.start;
                                        int end = model.start + model.text.length();
                                        // Both types get the same bold style; type only records
                                        // which pattern matched.
                                        if (model.type == 0) {
                                                  KLog.e("start  " + start + "  end  " + end);
                                                  ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        } else {
                                                  KLog.e("start  " + start + "  end  " + end);
                                                  ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                              } catch (Exception e) {
                                        e.printStackTrace();
                              }

                    }
                    return ss;
          }


          public static void showError(Context mContext, JsonElement reason) {
                    // A reason of "invalid_token" shows nothing. An empty reason shows the generic
                    // "error" toast, and any other text is shown as it is. reason must not be
                    // null, because getAsString is called on it directly.
                    if (!reason.getAsString().equals("invalid_token")) {
                              if (TextUtils.isEmpty(reason.getAsString())) {
                                        Toast.makeText(mContext, "error", Toast.LENGTH_SHORT).show();
                              } else {
                                        Toast.makeText(mContext, reason.getAsString(), Toast.LENGTH_SHORT).show();
                              }

                    }
          }

// ========================== 用户相关================================//

          /**
           * 获取 用户Token
           */
          public static String getToken() {
                    // Reads the stored user twice, once for the null check and once for the token.
                    // With no stored user the result is "" rather than null.
                    return getUserInfo() == null ? "" : getUserInfo().getToken();
          }

          /**
           * 获取用户信息
           */
          public static UserInfo getUserInfo() {
                    // Deserialises the object kept under "userinfo", the same key goRegisterAct
                    // overwrites with null.
                    return Remember.getObject("userinfo", UserInfo.class);
          }

// ========================== 用户相关================================//


// ========================== 时间相关================================//

          public static String getYear(long time) {
                    // Each formatter below takes milliseconds since the epoch and uses the
                    // device's default time zone. The locale only changes weekday and AM/PM text.
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getYYMMDDHHMM(long time) {
                    Date date = new Date(time);
                    // hh is the 12-hour clock with no AM/PM marker, so 15:05 and 03:05 both print
                    // as "03:05". The year is printed with four digits.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.CHINA);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getMMDD(long time) {
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getEnTime(long time) {
                    Date date = new Date(time);
                    // EEEEEE gives the full English weekday, and the whole result is upper-cased:
                    // the weekday in capitals, then month.day.year.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEEEE MM.dd.yyyy", Locale.US);
                    return "" + simpleDateFormat.format(date).toUpperCase();
          }

          public static String getBookData(long time) {
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd yyyy", Locale.CHINA);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getChatLongTime(long time) {
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd", Locale.CHINA);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getChatListTime(long time) {
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getDetailTime(long time) {
                    Date date = new Date(time);
                    // The US locale makes the marker "AM" or "PM", so 15:05 prints as "03:05 PM"
                    // after the month and day.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd hh:mm aaa", Locale.US);
                    return "" + simpleDateFormat.format(date);
          }

          public static String getHHMM(long time) {
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.US);
                    // The same marker-less 12-hour clock as getYYMMDDHHMM, so morning and
                    // afternoon times look the same.
                    return "" + simpleDateFormat.format(date);
          }

          public static String getHappenDate(long time) {
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aaa", Locale.US);
                    return "" + simpleDateFormat.format(date);
          }

// ========================== 时间相关================================//

          /**
           * 显示进度条
           */
          public static Dialog showLoading(Context context) {
                    // Builds a new dialog on each call and starts its frame animation, but does
                    // not show it; the caller must call show() and later dismiss it. The cast
                    // requires anim_loading to be an AnimationDrawable.
                    Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
                    View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
                    loadingDialog.setContentView(v);
                    ImageView imageView = v.findViewById(R.id.gif_image);
                    imageView.setImageResource(R.drawable.anim_loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    animationDrawable.start();
                    return loadingDialog;
          }


          /**
           * 排序
           */
          public static List<ChatListModel.ChatSampleInfo> paiXu(List<ChatListModel.ChatSampleInfo> chatInfos) {
                    // Sorts the given list in place and returns that same list. Ids are compared
                    // as text with a Chinese-locale Collator, so 10 sorts before 9 and 100 before
                    // 20.
                    Collections.sort(chatInfos, new Comparator<ChatListModel.ChatSampleInfo>() {
                              @Override
                              public int compare(ChatListModel.ChatSampleInfo o1, ChatListModel.ChatSampleInfo o2) {
                                        String s1 = o1.getId() + "";
                                        String s2 = o2.getId() + "";
                                        return Collator.getInstance(Locale.CHINESE).compare(s1, s2);
                              }
                    });
                    return chatInfos;
          }
}
