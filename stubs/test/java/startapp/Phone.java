// Stand-in for the phone (launcher, activity stack, screen, touch, camera and gallery) that runs the app under
// Robolectric. After each action it settles: it runs the main looper on a clock that follows real time, less the
// phone's own work, until the app's requests (Rx tasks) are done and the looper stays empty, starts the activities
// the app started and closes the ones that finished, handing results back. Intents that leave the app are printed
// and kept in sent; a camera or gallery one waits for photo(FILE).
package startapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import com.eltavik.property.application.MyApplication;
import com.eltavik.property.application.TokenUtil;
import com.eltavik.property.bean.AreaBean;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    /**
     * Runs a test class under Robolectric after starting the stand-in server (once), so the app, created before
     * each test, reads its URL. The server's classes are shared with the tests, so StubServer.reset() works.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            if (System.getProperty("estate.server.url") == null) {
                System.setProperty("estate.server.url", StubServer.start(0));
            }
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver.").build();
        }
    }

    /** An open activity, or a caller waiting for the camera or gallery, with the intent that started it. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final IntentForResult started;

        Entry(ActivityController<? extends Activity> controller, IntentForResult started) {
            this.controller = controller;
            this.started = started;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final List<Entry> waiting = new ArrayList<>();
    /** Intents that left the app (call, camera, gallery ...), in order. */
    public final List<Intent> sent = new ArrayList<>();
    private final AtomicInteger tasks = new AtomicInteger();
    private long clock;
    private int toasts;
    private int pushLogs;
    private Bitmap frame;
    private static Phone last;

    /** Opens the app as the launcher does and waits until its first screen has loaded. A new phone is a new process:
     * the last phone's screens close, and the app's process-wide state that Robolectric keeps starts afresh. */
    public Phone() {
        for (int i = last == null ? -1 : last.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> old = last.stack.get(i).controller;
            if (old.get().isResumed()) {
                old.pause();
            }
            old.stop().destroy();
        }
        last = this;
        ReflectionHelpers.setStaticField(TokenUtil.class, "tokenUtil", null);
        ReflectionHelpers.setStaticField(TokenUtil.class, "token", null);
        MyApplication.defaultArea = new AreaBean();
        RxJavaPlugins.setScheduleHandler(task -> {
            tasks.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    tasks.decrementAndGet();
                }
            };
        });
        launch(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
        clock = System.nanoTime();
        settle();
    }

    /**
     * Runs the app until it is idle: no Rx task running and nothing due on the main looper, for a while. The phone's
     * own work (running the looper, starting screens, drawing), slow under Robolectric, takes no time on the app's clock.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, round = 0; quiet < 5 && round < 1500; round++) {
            boolean idle = looper.isIdle() && tasks.get() <= 0;
            long now = System.nanoTime();
            looper.idleFor(Duration.ofNanos(now - clock));
            clock = now;
            boolean changed = false;
            for (IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; changed = true) {
                launch(s);
            }
            changed |= closeFinished();
            draw();
            clock = System.nanoTime();
            quiet = idle && !changed ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(IntentForResult started) {
        Intent intent = started.intent;
        Class<?> cls = null;
        try {
            cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // not in the app: it leaves the phone stand-in
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            sent.add(intent);
            System.out.println("intent: " + intent.toUri(0));
            String action = String.valueOf(intent.getAction());
            if (below != null && action.matches(MediaStore.ACTION_IMAGE_CAPTURE + "|" + Intent.ACTION_PICK + "|" + Intent.ACTION_GET_CONTENT)) {
                waiting.add(new Entry(below.controller, started));
            }
            return;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).controller.get().getClass() == cls && singleTask(intent.getComponent())) {
                for (Entry above : stack.subList(i + 1, stack.size())) {
                    above.controller.get().finish();
                }
                stack.get(i).controller.newIntent(intent);
                return;
            }
        }
        if (below != null) {
            below.controller.pause();
        }
        stack.add(new Entry(Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup(), started));
        if (below != null) {
            below.controller.stop();
        }
    }

    private boolean singleTask(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Closes finished activities; a result goes to the activity below, which resumes if it is uncovered. A singleTask
     * activity that is started again closes those above it and gets the intent. */
    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity activity = e.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (activity.isResumed()) {
                e.controller.pause();
            }
            if (i > 0 && e.started.requestCode >= 0) {
                shadowOf(stack.get(i - 1).controller.get()).receiveResult(e.started.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (wasTop && i > 0 && !stack.get(i - 1).controller.get().isFinishing()) {
                stack.get(i - 1).controller.restart().resume();
            }
            e.controller.stop().destroy();
        }
        return changed;
    }

    /** The activity in front, or null once the last one has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The root views of the front activity's windows, bottom first: its own, then its dialogs and popups. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (top != null && (root == top.getWindow().getDecorView() || activityOf(root.getContext()) == top)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The topmost window's root view: an open dialog or popup, else the front activity's. */
    public View root() {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            throw new NoSuchElementException("no app on screen");
        }
        return roots.get(roots.size() - 1);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The views of the top window that can be seen, in drawing order (of its content, without the window's frame). */
    public List<View> visible() {
        List<View> views = new ArrayList<>();
        View root = root();
        View content = root.findViewById(android.R.id.content);
        collect(content != null ? content : root, views);
        if (content != null) {
            views.remove(content);
        }
        return views;
    }

    /** Robolectric lays out no web page, so a shown WebView counts as seen whatever its size. */
    private static void collect(View view, List<View> views) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()) && !(view instanceof WebView)) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The view's id name, or "-". */
    public static String id(View view) {
        try {
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The text a view shows: a TextView's text, an empty EditText's hint in brackets, what a WebView loaded, else "". */
    public static String text(View view) {
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            if (web.getLastLoadedUrl() != null) {
                return web.getLastLoadedUrl();
            }
            ShadowWebView.LoadDataWithBaseURL html = web.getLastLoadDataWithBaseURL();
            return html == null ? "" : html.data.replace('\n', ' ');
        }
        if (!(view instanceof TextView)) {
            return "";
        }
        TextView textView = (TextView) view;
        if (view instanceof EditText && textView.length() == 0 && textView.getHint() != null) {
            return "(" + textView.getHint() + ")";
        }
        return textView.getText().toString().replace('\n', ' ');
    }

    /** The nth (from 1) visible view whose id name or text is key. */
    public View find(String key, int n) {
        for (View view : visible()) {
            if ((key.equals(id(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) && --n == 0) {
                return view;
            }
        }
        throw new NoSuchElementException("no view " + key + " on screen");
    }

    /**
     * The screen: the top window's title, its views that have an id or text, then the toasts shown and the push
     * stand-in's log lines (alias and tags) since the last call.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        List<View> roots = windows();
        if (roots.isEmpty()) {
            out.append("== (no app on screen)\n");
        } else {
            View root = roots.get(roots.size() - 1);
            out.append("== ").append(title(root)).append('\n');
            for (View view : visible()) {
                String id = id(view);
                String text = text(view);
                if (!id.equals("-") || !text.isEmpty()) {
                    out.append(id).append(' ').append(view.getClass().getSimpleName())
                            .append(view instanceof Checkable ? ((Checkable) view).isChecked() ? " [x]" : " [ ]" : "")
                            .append(text.isEmpty() ? "" : " " + text).append('\n');
                }
            }
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            out.append("toast: ").append((Object) ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text")).append('\n');
        }
        List<ShadowLog.LogItem> push = ShadowLog.getLogsForTag("JPushInterface");
        for (; pushLogs < push.size(); pushLogs++) {
            out.append("push: ").append(push.get(pushLogs).msg).append('\n');
        }
        return out.toString();
    }

    private String title(View root) {
        if (root == top().getWindow().getDecorView()) {
            return top().getClass().getSimpleName();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().peekDecorView() == root) {
                return "dialog " + dialog.getClass().getSimpleName();
            }
        }
        return "popup";
    }

    public void tap(String key) {
        tap(key, 1);
    }

    /**
     * Clicks the nth view with that id or text where a finger at its centre lands: the view, else the deepest
     * clickable child under its centre, else its nearest clickable parent. A disabled one takes no click.
     */
    public void tap(String key, int n) {
        View view = find(key, n);
        if (!view.isClickable()) {
            Rect area = new Rect();
            view.getGlobalVisibleRect(area);
            View child = clickableAt(view, area.centerX(), area.centerY());
            view = child != null ? child : view;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
        settle();
    }

    /** The deepest clickable view in the group under the point (window coordinates), topmost child first, or null. */
    private static View clickableAt(View group, int x, int y) {
        for (int i = group instanceof ViewGroup ? ((ViewGroup) group).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) group).getChildAt(i);
            Rect area = new Rect();
            if (child.isShown() && child.getGlobalVisibleRect(area) && area.contains(x, y)) {
                View deeper = clickableAt(child, x, y);
                if (deeper != null) {
                    return deeper;
                }
                if (child.isClickable()) {
                    return child;
                }
            }
        }
        return null;
    }

    public void type(String key, String text) {
        ((TextView) find(key, 1)).setText(text);
        settle();
    }

    /** The back key, to the top window: it closes a dialog or popup, else goes to the activity. */
    public void back() {
        View root = root();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Pull-down refresh of the screen's first refresh layout, where a pull would start one: what the gesture ends in. */
    public void pull() {
        for (View view : visible()) {
            if (view instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
                if (layout.isEnabled() && !layout.canChildScrollUp() && !layout.isRefreshing() && listener != null) {
                    layout.setRefreshing(true);
                    listener.onRefresh();
                }
                settle();
                return;
            }
        }
        throw new NoSuchElementException("no refresh layout on screen");
    }

    /**
     * Swipes the view with that id, or else the screen's first list that can scroll, up by about its height, as a
     * finger does: down near its bottom, a slow move up, a stop and up, so that it does not fling on.
     */
    public void scroll(String key) {
        View list = key != null ? find(key, 1) : scrollable();
        Rect area = new Rect();
        list.getGlobalVisibleRect(area);
        View root = root();
        long down = SystemClock.uptimeMillis();
        int x = area.centerX(), from = area.bottom - area.height() / 20, steps = 20;
        float step = (area.height() * 0.9f) / steps;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, from - i * step, 0));
        }
        long end = down + steps * 20 + 300;
        root.dispatchTouchEvent(MotionEvent.obtain(down, end, MotionEvent.ACTION_MOVE, x, from - steps * step, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, end, MotionEvent.ACTION_UP, x, from - steps * step, 0));
        settle();
    }

    private View scrollable() {
        for (View view : visible()) {
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                return view;
            }
        }
        throw new NoSuchElementException("no list to scroll on screen");
    }

    /** Load-more of the screen's first SmartRefreshLayout, as reaching the end of its list does. */
    public void more() {
        for (View view : visible()) {
            if (view instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) view).autoLoadmore();
                settle();
                return;
            }
        }
        throw new NoSuchElementException("no load-more list on screen");
    }

    /**
     * Answers the last camera (into its EXTRA_OUTPUT) or gallery request with a copy of the file; a
     * gallery request that allows several gets them all, as ClipData.
     */
    public void photo(File... files) throws IOException {
        if (waiting.isEmpty()) {
            throw new NoSuchElementException("no camera or gallery open");
        }
        Entry e = waiting.remove(waiting.size() - 1);
        Uri output = e.started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ClipData clip = null;
        for (File file : files) {
            File target = output != null ? new File(output.getPath()) : File.createTempFile("photo", ".jpg", app.getCacheDir());
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (clip == null) {
                clip = ClipData.newRawUri("photo", Uri.fromFile(target));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(target)));
            }
        }
        Intent data = output != null ? null : new Intent().setData(clip.getItemAt(0).getUri());
        if (data != null && e.started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
            data.setClipData(clip);
        }
        shadowOf(e.controller.get()).receiveResult(e.started.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** Starts an activity by class name, as "am start -n" does; a name without the app's package gets it. */
    public void start(String name) {
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            name = app.getPackageName() + "." + name.replaceFirst("^\\.", "");
        }
        launch(new IntentForResult(new Intent().setComponent(new ComponentName(app, name)), -1));
        settle();
    }

    /**
     * Draws the screen, as the phone does for each frame (which also moves scrolls and view animations on): the
     * front activity with its dialogs and popups where they are. Null while nothing is on screen.
     */
    public Bitmap draw() {
        List<View> roots = windows();
        if (roots.isEmpty() || roots.get(0).getWidth() == 0) {
            return null;
        }
        View decor = roots.get(0);
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        for (View root : roots) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (params.dimAmount * 255) << 24);
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, frame.getWidth(), frame.getHeight()),
                    params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        return frame;
    }

    /** Saves the screen as a PNG. */
    public void shot(File file) throws IOException {
        Bitmap bitmap = draw();
        if (bitmap == null) {
            throw new NoSuchElementException("no app on screen");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs one typed command and returns the new screen, or a short error. A tap's key is the rest of the line,
     * spaces included, but for a last word that is a whole number, which is N.
     */
    public String run(String line) {
        String[] w = line.trim().split("\\s+", 2);
        try {
            switch (w[0]) {
                case "tap":
                    Matcher nth = Pattern.compile("(.+?)\\s+(\\d+)").matcher(w[1]);
                    if (nth.matches()) {
                        tap(nth.group(1), Integer.parseInt(nth.group(2)));
                    } else {
                        tap(w[1]);
                    }
                    break;
                case "type":
                    String[] field = w[1].split("\\s+", 2);
                    type(field[0], field.length > 1 ? field[1] : "");
                    break;
                case "scroll":
                    scroll(w.length > 1 ? w[1] : null);
                    break;
                case "back":
                    back();
                    break;
                case "pull":
                    pull();
                    break;
                case "more":
                    more();
                    break;
                case "photo":
                    String[] names = w[1].split("\\s+");
                    File[] files = new File[names.length];
                    for (int i = 0; i < names.length; i++) {
                        files[i] = new File(names[i]);
                    }
                    photo(files);
                    break;
                case "start":
                    start(w[1]);
                    break;
                case "shot":
                    shot(new File(w[1]));
                    return "saved " + w[1] + "\n";
                case "":
                    return "";
                default:
                    return "commands: tap ID|TEXT [N], type ID TEXT, back, pull, more, scroll [ID], photo FILE..., start CLASS, shot FILE, quit\n";
            }
        } catch (NoSuchElementException | ArrayIndexOutOfBoundsException | NumberFormatException | IOException e) {
            return "error: " + e + "\n";
        }
        return screen();
    }
}
