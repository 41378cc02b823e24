/*
 * Runs when the daily verse alarm fires. It makes sure the notification channel exists on Android
 * 8.0 and later, builds a notification that opens MainActivity when tapped, posts it, and then
 * schedules the alarm one day after the time read from the prefs. The notification is assembled by
 * hand on a platform Notification.Builder, and a blank Notification object supplies the default
 * values for most builder fields. The channel id, the notification id and the request code of the
 * tap intent are all fixed, so each firing replaces the previous notification instead of adding
 * another. All of this happens only when a non-null context is delivered.
 */
package com.ixrotix.quoteapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.verses.VerseUtils;

import com.ixrotix.app.bible.verses.R;

import java.util.ArrayList;

public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // With a null context nothing is posted and no next alarm is set.
        if(context != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                CharSequence channelName = "verse";
                String description = "verse notification channel";

                // The id here must match the one given to the builder below, because on Android
                // 8.0 and later a notification posted to an id with no channel is not shown.
                // Re-creating an existing channel keeps its importance and the user's settings,
                // and only updates its name and description.
                NotificationChannel verseChannel = new NotificationChannel("vers_channel", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                verseChannel.setDescription(description);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // getSystemService can return null, and in that case channel creation is skipped.
                if ( notificationManager != null ) {
                    notificationManager.createNotificationChannel(verseChannel);
                }
            }

            Intent startActivityIntent = new Intent(context, MainActivity.class);

            // If MainActivity is already in the task, the activities above it are finished so that
            // the tap returns to it.
            startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 101 with FLAG_UPDATE_CURRENT makes each firing reuse one PendingIntent,
            // updating its extras instead of creating another.
            PendingIntent clickIntent = PendingIntent
                    .getActivity(context, 101, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
            ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();
            // This blank Notification only carries values that are read back into the builder.
            // Only when, icon and the auto-cancel flag are set; the rest keep their zero or null
            // defaults, so calls such as setVibrate and setLights below receive empty values.
            Notification template = new Notification();
            template.when = System.currentTimeMillis();
            template.audioStreamType = Notification.STREAM_DEFAULT;
            ArrayList<String> people = new ArrayList<>();
            template.icon = R.drawable.ic_notification;

            // Before API 27 the large icon is scaled down to the compat maximum size.
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                Resources resources = context.getResources();
                int maxWidth = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
                if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                    // Scaling by the smaller ratio keeps the aspect ratio while fitting both
                    // limits, and Math.max(1, ...) avoids dividing by zero. Say the limits are 256
                    // by 256 and the icon is 512 by 384: the ratios are 0.5 and about 0.667, so
                    // scale is 0.5 and the result is 256 by 192, with ceil rounding any fraction
                    // up.
                    double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                            (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                    largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                            (int) Math.ceil(largeIcon.getHeight() * scale), true);
                }
            }

            // Title and text are limited to 5120 characters.
            CharSequence title = context.getString(R.string.notification_title);
            // A 6000-character title keeps its first 5120 characters, while null and shorter
            // values pass unchanged.
            if (title != null && title.length() > 5120) {
                title = title.subSequence(0, 5120);
            }
            CharSequence text = context.getString(R.string.notification_text);
            if (text != null && text.length() > 5120) {
                text = text.subSequence(0, 5120);
            }
            // Auto-cancel dismisses the notification when the user taps it.
            template.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            Bundle compatExtras = new Bundle();

            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On 8.0 and later the builder is bound to the channel created above; older
                // versions have no channels and use the plain constructor.
                builder = new Notification.Builder(context, "vers_channel");
            } else {
                builder = new Notification.Builder(context);
            }
            // Only auto-cancel is set, so only setAutoCancel gets true.
            builder.setWhen(template.when).setSmallIcon(template.icon, template.iconLevel)
                    .setContent(template.contentView).setTicker(template.tickerText, null)
                    .setVibrate(template.vibrate)
                    .setLights(template.ledARGB, template.ledOnMS, template.ledOffMS)
                    .setOngoing((template.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((template.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((template.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(template.defaults)
                    .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(clickIntent)
                    .setDeleteIntent(template.deleteIntent)
                    .setFullScreenIntent(null, (template.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon(largeIcon).setNumber(0)
                    .setProgress(0, 0, false);
            // PRIORITY_DEFAULT only matters below 8.0, since from then on the channel importance
            // decides.
            builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);

            for (NotificationCompat.Action action : actions) {
                int sdk = Build.VERSION.SDK_INT;
                IconCompat icon = action.getIconCompat();
                Notification.Action.Builder actionBuilder;
                if (sdk >= Build.VERSION_CODES.M) {
                    actionBuilder = new Notification.Action.Builder(icon != null ? icon.toIcon() : null, null, null);
                } else {
                    actionBuilder = new Notification.Action.Builder(icon != null ? icon.getResId() : 0, null, null);
                }
                Bundle actionExtras = new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionBuilder.setAllowGeneratedReplies(false);
                }
                actionExtras.putInt("android.support.action.semanticAction", NotificationCompat.Action.SEMANTIC_ACTION_NONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    actionBuilder.setContextual(false);
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                actionBuilder.addExtras(actionExtras);
                builder.addAction(actionBuilder.build());
            }

            // The shown timestamp comes from template.when, which is the time this alarm fired.
            builder.setShowWhen(true);
            builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its
            // content there.
            builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                    .setSound(template.sound, template.audioAttributes);
            for (String person : people) {
                builder.addPerson(person);
            }

            Bundle carExtras;
            if (invisibleActions.size() > 0) {
                carExtras = new Bundle();
                Bundle carExtensions = carExtras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle invisibleBundle = new Bundle();
                carExtensions.putBundle("invisible_actions", invisibleBundle);
                if (carExtras == null) {
                    carExtras = new Bundle();
                }
                carExtras.putBundle("android.car.EXTENSIONS", carExtensions);
                compatExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            } else {
                carExtras = null;
            }

            // On 7.0 and later the extras come from carExtras, which is null unless invisible
            // actions exist. Below 7.0, compatExtras is set just before building instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                // With a channel the sound, lights and vibration come from the channel.
                if (!TextUtils.isEmpty("vers_channel")) {
                    builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This lets Android 10 and later add its own suggested actions to the
                // notification.
                builder.setAllowSystemGeneratedContextualActions(true);
                builder.setBubbleMetadata(null);
            }

            // The group alert behavior is 0, so no alerts are silenced below.
            int sdk = Build.VERSION.SDK_INT;
            Notification notification;
            if (sdk >= Build.VERSION_CODES.O) {
                // From 8.0 on, the built notification is posted as it is.
                notification = builder.build();
            } else if (sdk >= Build.VERSION_CODES.N) {
                notification = builder.build();
                if (0 != 0) {
                    if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && 0 == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults = (notification.defaults &= ~1) & ~2;
                    }
                    if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && 0 == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults = (notification.defaults &= ~1) & ~2;
                    }
                }
            } else {
                builder.setExtras(compatExtras);
                notification = builder.build();
                if (0 != 0) {
                    if (notification.getGroup() != null && (notification.flags & 0x200) != 0 && 0 == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults = (notification.defaults &= ~1) & ~2;
                    }
                    if (notification.getGroup() != null && (notification.flags & 0x200) == 0 && 0 == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults = (notification.defaults &= ~1) & ~2;
                    }
                }
            }

            // Posted under id 1001, through the side channel when the built extras ask for it.
            notificationManagerCompat.notify(null, 1001, notification);

            // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, added to the value from
            // getNextAlarm, so an alarm at 09:00 today is rescheduled for 09:00 tomorrow. The int
            // product fits within range before it is widened to long.
            long nextTime = VerseUtils.getPrefs(context).getNextAlarm() + 24 * 60 * 60 * 1000;

            // If the new time is already past, for example after the device missed more than a
            // day, it is not scheduled and VerseUtils.cancelAlarm runs instead.
            if (nextTime < System.currentTimeMillis()) {

                VerseUtils.cancelAlarm(context);

            } else {

                // Otherwise VerseUtils.setAlarm schedules the next firing, which keeps the daily
                // chain going.
                VerseUtils.setAlarm(context, nextTime);
            }
        }
    }
}
