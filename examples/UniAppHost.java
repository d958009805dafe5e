/*
 * A Robolectric test that stands in for the uni-app runtime and drives the plug-in from a JSON
 * script. It reads a JSON array of steps from the file named by the calls property and hands each
 * step to host, callModule or callComponent, chosen by its keys. callModule and callComponent
 * create each module or component once, cache it by name or ref, and then call its @UniJSMethod
 * method by reflection. Host steps replay lifecycle, permission and location events to every part
 * cached so far. After every step, followPages launches the activities the plug-in started.
 * Everything observable is printed to stdout as one line per event, in order.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.util.ConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host: plays the uni-app runtime's part. It starts the plug-in, opens the entry activity
 * and runs the call file named by -Dcalls=FILE (see README.md). Pages the plug-in starts are
 * launched as the system would, and finished ones are destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    /**
     * Keyed by module name, one instance per name for the whole run; the LinkedHashMap keeps
     * creation order, so lifecycle hooks and permission results reach modules in the order they
     * were first called.
     */
    private final Map<String, UniModule> modules = new LinkedHashMap<>();
    /**
     * Keyed by the step's "ref", not by component type, so two refs naming the same type give two
     * separate instances.
     */
    private final Map<String, UniComponent<?>> components = new LinkedHashMap<>();
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private ActivityController<PandoraEntryActivity> entry;
    private UniSDKInstance instance;
    /**
     * Set just before the first step; the pause and resume steps check it, so repeating either
     * step does nothing.
     */
    private boolean resumed;
    /**
     * Ref of the component being constructed, so refOf can still label events fired before the
     * component is put into components.
     */
    private String creatingRef;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        // Without -Dcalls the test returns at once and passes, so an ordinary test run never
        // starts the plug-in.
        if (file == null) {
            return;
        }
        entry = HostSupport.startEntry();
        UniSDKEngine.getModules().forEach((name, cls) -> print("module " + name + " -> " + cls.getName()));
        UniSDKEngine.getComponents().forEach((name, cls) -> print("component " + name + " -> " + cls.getName()));
        // Installed before any component exists so that events fired during construction are
        // printed too.
        UniComponent.sEventListener = (component, type) -> print("event " + refOf(component) + ": " + type);
        resumed = true;
        instance = new UniSDKInstance(entry.get());
        // The script is a JSON array of step objects read as UTF-8; a malformed file throws out of
        // run and fails the test instead of being reported as a step error.
        JSONArray steps = JSON.parseArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (int i = 0; i < steps.size(); i++) {
            JSONObject step = steps.getJSONObject(i);
            try {
                // Key precedence is host, then module, then component, so a step carrying both
                // "module" and "component" is treated as a module call.
                if (step.containsKey("host")) {
                    host(step);
                } else if (step.containsKey("module")) {
                    callModule(step);
                } else if (step.containsKey("component")) {
                    callComponent(step);
                } else {
                    print("error unknown step: " + step);
                }
            } catch (Exception e) {
                // Method.invoke wraps whatever the plug-in throws in an InvocationTargetException,
                // so the cause is printed instead of the wrapper; the run then goes on with the
                // next step.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                print("error " + step + ": " + cause);
            }
            // Runs after failed steps too, so a page started just before an exception is still
            // launched.
            followPages();
        }
    }

    private void callModule(JSONObject step) throws Exception {
        String name = step.getString("module");
        UniModule module = modules.get(name);
        if (module == null) {
            Class<?> cls = UniSDKEngine.getModules().get(name);
            if (cls == null) {
                print("error unknown module: " + name);
                return;
            }
            // Created on the first call only, with the instance's context; later steps reuse the
            // cached module.
            module = HostSupport.module(cls.asSubclass(UniModule.class), instance.getContext());
            modules.put(name, module);
        }
        invoke(module, name, step);
    }

    private void callComponent(JSONObject step) throws Exception {
        String ref = step.getString("ref");
        UniComponent<?> component = components.get(ref);
        if (component == null) {
            // The component type matters only on the first use of a ref; later steps with the same
            // ref reuse that instance whatever "component" they name.
            Class<?> cls = UniSDKEngine.getComponents().get(step.getString("component"));
            if (cls == null) {
                print("error unknown component: " + step.getString("component"));
                return;
            }
            creatingRef = ref;
            component = HostSupport.component(cls.asSubclass(UniComponent.class), entry.get());
            components.put(ref, component);
        }
        // A step without "method" only creates the component.
        if (step.containsKey("method")) {
            invoke(component, ref, step);
        }
    }

    private void invoke(Object target, String label, JSONObject step) throws Exception {
        String methodName = step.getString("method");
        JSONArray args = step.getJSONArray("args") != null ? step.getJSONArray("args") : new JSONArray();
        Method method = null;
        // Among the public @UniJSMethod methods with this name, the first one seen is kept, and a
        // later one replaces it only if its parameter count equals args.size(). Example: with f(a)
        // and f(a, b) and args [1], f(a) ends up chosen whichever is seen first; with args [1, 2,
        // 3] neither count matches and the first one seen stays, which depends on getMethods'
        // unspecified order.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(UniJSMethod.class)
                    && (method == null || m.getParameterCount() == args.size())) {
                method = m;
            }
        }
        if (method == null) {
            print("error unknown method: " + label + "." + methodName);
            return;
        }
        String where = label + "." + methodName;
        Type[] types = method.getGenericParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Args are positional by parameter, and missing trailing entries count as null.
            Object arg = i < args.size() ? args.get(i) : null;
            // A callback parameter always gets the printing callback; it still takes up its slot
            // in args, and whatever value sits there is ignored.
            if (types[i] == UniJSCallback.class) {
                values[i] = callback(where);
            } else if (arg != null) {
                // fastjson converts the JSON value to the declared generic type, for example a
                // JSON number to int or float, or a JSON object to JSONObject.
                values[i] = TypeUtils.cast(arg, types[i], ParserConfig.getGlobalInstance());
            } else if (types[i] instanceof Class && ((Class<?>) types[i]).isPrimitive()) {
                // Passing null for a primitive parameter would make invoke throw, so its default
                // value is read from a fresh one-element array: 0 for int, false for boolean.
                values[i] = Array.get(Array.newInstance((Class<?>) types[i], 1), 0);
            }
        }
        Object result = method.invoke(target, values);
        // Void methods print nothing; a method that returns null prints "null".
        if (method.getReturnType() != void.class) {
            print("return " + where + ": " + JSON.toJSONString(result));
        }
    }

    private UniJSCallback callback(String where) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                print("callback " + where + ": " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Keep-alive calls print the same "callback" line, so the output does not show
                // which of the two was used.
                invoke(data);
            }
        };
    }

    private void host(JSONObject step) throws InterruptedException {
        String what = step.getString("host");
        Application app = RuntimeEnvironment.getApplication();
        switch (what) {
            case "idle":
                // A missing "ms" reads as 0, and idle then does nothing.
                idle(step.getLongValue("ms"));
                break;
            case "permissions": {
                // Only the most recent request made through the entry activity is answered; a step
                // without a pending request only prints an error.
                ShadowActivity.PermissionsRequest request = shadowOf(entry.get()).getLastRequestedPermission();
                if (request == null) {
                    print("error no pending permission request");
                    return;
                }
                boolean grant = step.getBooleanValue("grant");
                print("permissions " + (grant ? "granted: " : "denied: ") + JSON.toJSONString(request.requestedPermissions));
                if (grant) {
                    // Updating the shadow application keeps later checkSelfPermission calls
                    // consistent with the answer handed to the modules.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(app).denyPermissions(request.requestedPermissions);
                }
                // Every permission in the request gets the same result.
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // Every module created so far receives the result, and each one decides by request
                // code whether it is its own.
                for (UniModule module : modules.values()) {
                    module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                break;
            }
            case "location":
                HostSupport.simulateFix(step.getDoubleValue("latitude"), step.getDoubleValue("longitude"), step.getFloatValue("accuracy"));
                break;
            case "pause":
                // Modules and components hear of the pause while the activity is still resumed,
                // and of the resume only after it has been resumed again.
                if (resumed) {
                    eachPart(UniModule::onActivityPause, UniComponent::onActivityPause);
                    entry.pause();
                    resumed = false;
                }
                break;
            case "resume":
                if (!resumed) {
                    entry.resume();
                    eachPart(UniModule::onActivityResume, UniComponent::onActivityResume);
                    resumed = true;
                }
                break;
            case "destroy":
                // The hooks run before the activity is paused (if needed), stopped and destroyed,
                // mirroring the order of the pause step.
                eachPart(UniModule::onActivityDestroy, UniComponent::onActivityDestroy);
                if (resumed) {
                    entry.pause();
                    resumed = false;
                }
                entry.stop().destroy();
                break;
            default:
                print("error unknown host step: " + what);
        }
    }

    /** Calls a lifecycle hook on every module and component created so far, as the runtime does. */
    private void eachPart(Consumer<UniModule> onModule, Consumer<UniComponent<?>> onComponent) {
        modules.values().forEach(onModule);
        components.values().forEach(onComponent);
    }

    /**
     * Lets the main looper run for ms of fake time in small steps, giving worker threads (answers
     * that the plug-in computes off the main thread) the same small slices of real time between them.
     */
    private static void idle(long ms) throws InterruptedException {
        // Example: ms = 25 gives slices of 10, 10 and 5; each slice first sleeps in real time and
        // then advances the looper by the same amount.
        for (long done = 0; done < ms; done += 10) {
            long slice = Math.min(10, ms - done);
            Thread.sleep(slice);
            HostSupport.idle(slice);
        }
    }

    /** Launches pages the plug-in started, as the system would, and destroys finished ones. */
    private void followPages() {
        Intent intent;
        // Drains every intent the shadow application recorded since the last call, in the order
        // they were started.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> page = null;
            if (intent.getComponent() != null) {
                try {
                    // Only an explicit intent whose class can be loaded becomes a page; implicit
                    // intents, such as a settings action, are only printed.
                    page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    page = null;
                }
            }
            if (page == null) {
                print("started " + (intent.getAction() != null ? intent.getAction() : intent));
                continue;
            }
            // Extras go through convertBundle so that nested Bundles print as nested objects; an
            // intent without extras prints null.
            print("started " + page.getSimpleName() + " " + JSON.toJSONString(intent.getExtras() == null ? null : ConvertUtil.convertBundle(intent.getExtras())));
            // setup() takes the page through create, start and resume, as a real launch would.
            pages.add(Robolectric.buildActivity(page, intent).setup());
        }
        // The loop walks a copy because finished pages are removed from pages inside it.
        for (ActivityController<? extends Activity> page : new ArrayList<>(pages)) {
            if (page.get().isFinishing()) {
                page.pause().stop().destroy();
                pages.remove(page);
                print("finished " + page.get().getClass().getSimpleName());
            }
        }
    }

    /**
     * Search by identity; when no cached component matches, the event is taken to come from the
     * component under construction.
     */
    private String refOf(UniComponent<?> component) {
        for (Map.Entry<String, UniComponent<?>> e : components.entrySet()) {
            if (e.getValue() == component) {
                return e.getKey();
            }
        }
        return creatingRef;
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
