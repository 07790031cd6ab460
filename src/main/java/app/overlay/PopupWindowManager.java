/*
 * Carries four independent jobs on one set of untyped fields: building a GLES20 shader program and
 * indexing its active attributes and uniforms, turning a section of stream entries into registered
 * J_2 readers, styling a window's system bars, and showing or removing a floating reminder card
 * over other apps. Each job casts popupView, windowManager, params, context and currentTimePeriod
 * to its own types, so an object must be filled by the matching setup before use. The shader
 * constructor stores arrays and name maps, getInstance stores the application Context and the
 * window service, and a() expects an extractor, a scratch buffer and sparse collections. showPopup
 * dismisses any current popup before inflating another.
 */
package app.overlay;

import F5.C_2;

import J0.u_2;
import J0.x_2;

import P1.D_2;
import P1.G_2;
import P1.H_2;
import P1.I_2;
import P1.J_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements D_2 through a() and the empty b(); the popup and system-bar methods do not depend on
 * that interface.
 */
public final class PopupWindowManager implements D_2 {
    /**
     * Written only by getInstance, under the class lock, so concurrent first calls still create
     * one instance; objects built with the public constructors are never stored here.
     */
    public static PopupWindowManager instance;
    /**
     * Null means no popup is attached: showPopup sets it on inflation and clears it when adding
     * fails, and dismissPopup clears it after removal. The shader constructor keeps a C_2 array
     * here instead, and a() reads it as a SparseArray of readers.
     */
    public Object popupView;
    /**
     * The window service after getInstance, used to add and remove the popup; it is an F5.D_2
     * array after the shader constructor, an H1.g_2 scratch buffer in a(), and an H9.d_2 whose
     * window setSystemBarStyle styles.
     */
    public Object windowManager;
    /**
     * Attribute name map after the shader constructor, the popup's LayoutParams after showPopup,
     * and a SparseIntArray from stream key to elementaryPid in a().
     */
    public Object params;
    /**
     * The application Context after getInstance; it is also the uniform name map, the G_2 that a()
     * reads, and the last R9.c_2 style, which restoreSystemUi reapplies.
     */
    public Object context;
    /**
     * Holds the GL program id after the shader constructor, -1 after getInstance, the timePeriod
     * of the last showPopup call, the flags restoreSystemUi passes to setSystemUiVisibility, and
     * the key a() removes from extractor.h.
     */
    public int currentTimePeriod;

    /**
     * Needs a current GL context on the calling thread. Builds and uses the program, then fills
     * windowManager and params with one F5.D_2 per active attribute, and popupView and context
     * with one C_2 per active uniform, each reachable both by index and by name.
     */
    public PopupWindowManager(String vertexShaderSource, String fragmentShaderSource) throws J0.g_2 {
        // The id goes into currentTimePeriod at once because both loops below read the program
        // back from that field.
        int program = GLES20.glCreateProgram();
        this.currentTimePeriod = program;
        J0.b_2.f();
        addShader(program, GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        addShader(program, GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        // Linking has to follow both addShader calls, since only shaders attached at link time
        // take part in the program.
        GLES20.glLinkProgram(program);
        int[] linkStatus = {0};
        // Link status must come back as GL_TRUE, otherwise construction fails.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        J0.b_2.g(linkStatus[0] == GLES20.GL_TRUE, "Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(program));
        GLES20.glUseProgram(program);
        params = new HashMap<>();
        int[] attributeCount = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, attributeCount, 0);
        // Sized from the active attribute count, so indices 0 to count-1 match entries one to one;
        // a count of zero gives an empty array and skips the loop.
        windowManager = new F5.D_2[attributeCount[0]];
        for (int index = 0; index < attributeCount[0]; index++) {
            int programId = this.currentTimePeriod;
            int[] maxLength = new int[1];
            // The reported maximum length counts the terminating zero, so the buffer fits even the
            // longest name. Shorter names end in zero bytes that the scan trims; if no zero is
            // found, the full length is kept.
            GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, maxLength, 0);
            int length = maxLength[0];
            byte[] nameBytes = new byte[length];
            GLES20.glGetActiveAttrib(programId, index, length, new int[1], 0, new int[1], 0, new int[1], 0, nameBytes, 0);
            // O nome termina no primeiro byte nulo
            for (int position = 0; position < length; position++) {
                if (nameBytes[position] == 0) {
                    length = position;
                    break;
                }
            }
            // String(byte[], int, int) decodes with the platform default charset.
            String name = new String(nameBytes, 0, length);
            GLES20.glGetAttribLocation(programId, name);
            // The same object goes into the array slot for this index and into the map under the
            // decoded name, so both lookups reach one instance.
            F5.D_2 attribute = new F5.D_2(7);
            ((F5.D_2[]) windowManager)[index] = attribute;
            ((HashMap) params).put(name, attribute);
        }
        context = new HashMap<>();
        int[] uniformCount = new int[1];
        GLES20.glGetProgramiv(this.currentTimePeriod, GLES20.GL_ACTIVE_UNIFORMS, uniformCount, 0);
        popupView = new C_2[uniformCount[0]];
        for (int index = 0; index < uniformCount[0]; index++) {
            int programId = this.currentTimePeriod;
            int[] maxLength = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, maxLength, 0);
            int[] size = new int[1];
            int length = maxLength[0];
            byte[] nameBytes = new byte[length];
            GLES20.glGetActiveUniform(programId, index, length, new int[1], 0, new int[1], 0, size, 0, nameBytes, 0);
            // O nome termina no primeiro byte nulo
            for (int position = 0; position < length; position++) {
                if (nameBytes[position] == 0) {
                    length = position;
                    break;
                }
            }
            String name = new String(nameBytes, 0, length);
            GLES20.glGetUniformLocation(programId, name);
            // Uniforms follow the attribute pattern with their own maximum-length query; each gets
            // a fresh C_2(8) shared by its popupView slot and its context map entry.
            C_2 uniform = new C_2(8);
            ((C_2[]) popupView)[index] = uniform;
            ((HashMap) context).put(name, uniform);
        }
        J0.b_2.f();
    }

    public PopupWindowManager() {}

    /**
     * Aborts through J0.b_2.g before attaching when the compile status is not GL_TRUE; the message
     * holds the info log followed by the source.
     */
    public static void addShader(int program, int type, String source) throws J0.g_2 {
        // Compiles one stage and attaches it to program; the constructor calls it once per stage,
        // before linking.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = {0};
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        J0.b_2.g(compileStatus[0] == GLES20.GL_TRUE, GLES20.glGetShaderInfoLog(shader) + ", source: \n" + source);
        GLES20.glAttachShader(program, shader);
        // Deleting right after attaching only flags the shader. GL keeps it while it is attached
        // and frees it once it is detached or the program is deleted, so no shader handle has to
        // be kept.
        GLES20.glDeleteShader(shader);
        J0.b_2.f();
    }

    public int enableAttributeArray(String name) throws J0.g_2 {
        // Resolves the location by name on every call rather than through the constructor's maps.
        // A name that is not an active attribute yields -1, and that is what is returned.
        int location = GLES20.glGetAttribLocation(currentTimePeriod, name);
        GLES20.glEnableVertexAttribArray(location);
        J0.b_2.f();
        return location;
    }

    /**
     * Creates the shared popup object on the first call. The method lock makes the null check and
     * the assignment atomic across threads, and later calls ignore their context argument.
     */
    public static synchronized PopupWindowManager getInstance(Context context) {
        if (instance == null) {
            PopupWindowManager manager = new PopupWindowManager();
            // -1 marks that no time period has been shown yet; showPopup overwrites it.
            manager.currentTimePeriod = -1;
            // Only the application context is kept, so the singleton holds no reference to the
            // caller's Activity or Service.
            Context applicationContext = context.getApplicationContext();
            manager.context = applicationContext;
            // showPopup fetches this service again from the same context if it is null.
            manager.windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE);
            instance = manager;
        }
        return instance;
    }

    /**
     * Takes a section from sectionData, reads a program number, and walks every stream entry and
     * its descriptors to pick a stream type and a J_2 reader. It then registers the chosen readers
     * in extractor and calls endTracks once the expected count is reached. context must hold a
     * G_2, windowManager an H1.g_2, popupView a SparseArray and params a SparseIntArray; any other
     * non-null content fails the casts.
     */
    @Override
    public void a(J0.p_2 sectionData) {
        // This value and the flag test below come from separate t() calls. The section is handled
        // only when the first is 2 and the second has bit 0x80 set.
        if (sectionData.t() == 2) {
            G_2 extractor = (G_2) context;
            int mode = extractor.a_3;
            List adjusters = extractor.c_4;
            u_2 adjuster;
            // In modes 1 and 2, or when extractor.n is 1, the first adjuster is shared. Otherwise
            // a new u_2 built from the first one's d() value is appended, so each such section
            // adds one list entry.
            if (mode != 1 && mode != 2 && extractor.n != 1) {
                adjuster = new u_2(((u_2) adjusters.get(0)).d());
                adjusters.add(adjuster);
            } else {
                adjuster = (u_2) adjusters.get(0);
            }
            if ((sectionData.t() & 0x80) != 0) {
                sectionData.G(1);
                int programNumber = sectionData.z();
                sectionData.G(3);
                // The buffer b receives two values from sectionData, each followed by q(0), t and
                // i calls. The first gives extractor.t and the second the amount passed to
                // sectionData.G.
                H1.g_2 scratch = (H1.g_2) this.windowManager;
                sectionData.e(scratch.b, 0, 2);
                scratch.q(0);
                scratch.t(3);
                extractor.t = scratch.i(13);
                sectionData.e(scratch.b, 0, 2);
                scratch.q(0);
                scratch.t(4);
                sectionData.G(scratch.i(12));
                P1.f_2 readerFactory = extractor.f;
                int currentMode = extractor.a_3;
                // In mode 2 the reader for stream type 21 is created only once, kept in
                // extractor.r and set up right away with 8192 as the third I_2 argument. Later
                // type-21 entries and sections reuse it.
                if (currentMode == 2 && extractor.r == null) {
                    J_2 reader = readerFactory.a(21, new J0.o_2(21, null, 0, null, x_2.f));
                    extractor.r = reader;
                    if (reader != null) {
                        reader.b(adjuster, extractor.m, new I_2(programNumber, 21, 8192));
                    }
                }
                // Both collections are cleared for each section and then filled by the same put
                // calls with the same keys, so their index order matches in the registration loop.
                SparseArray readers = (SparseArray) this.popupView;
                readers.clear();
                SparseIntArray pids = (SparseIntArray) this.params;
                pids.clear();
                // remaining starts at sectionData.a() and shrinks by each entry's size, so the
                // loop ends once the entries add up to it or go past it.
                int remaining = sectionData.a();
                while (remaining > 0) {
                    SparseBooleanArray seenKeys = extractor.i;
                    sectionData.e(scratch.b, 0, 5);
                    scratch.q(0);
                    int streamType = scratch.i(8);
                    scratch.t(3);
                    int elementaryPid = scratch.i(13);
                    scratch.t(4);
                    int infoLength = scratch.i(12);
                    int start = sectionData.b;
                    int descriptorsEnd = start + infoLength;
                    String language = null;
                    ArrayList subtitleInfos = null;
                    // -1 means no descriptor named a stream type. audioType stays 0, and language
                    // and subtitleInfos stay null, unless their descriptors appear.
                    int descriptorStreamType = -1;
                    int audioType = 0;
                    // A later descriptor that sets descriptorStreamType overrides an earlier one;
                    // unknown tags change nothing.
                    while (sectionData.b < descriptorsEnd) {
                        int descriptorTag = sectionData.t();
                        int descriptorLength = sectionData.t();
                        int descriptorEnd = sectionData.b + descriptorLength;
                        // A descriptor whose declared length runs past descriptorsEnd ends the
                        // scan; the F call after the loop still resumes at descriptorsEnd.
                        if (descriptorEnd > descriptorsEnd) {
                            break;
                        }
                        // Tag 5 carries a v() identifier compared with four constants, each mapped
                        // to a stream type; any other identifier leaves descriptorStreamType as it
                        // was.
                        if (descriptorTag == 5) {
                            long formatIdentifier = sectionData.v();
                            if (formatIdentifier == 1094921523L) {
                                descriptorStreamType = 129;
                            } else if (formatIdentifier == 1161904947L) {
                                descriptorStreamType = 135;
                            } else if (formatIdentifier == 1094921524L) {
                                descriptorStreamType = 172;
                            } else if (formatIdentifier == 1212503619L) {
                                descriptorStreamType = 36;
                            }
                        } else if (descriptorTag == 106) {
                            descriptorStreamType = 129;
                        } else if (descriptorTag == 122) {
                            descriptorStreamType = 135;
                        } else if (descriptorTag == 127) {
                            // Tag 127 has a further extension tag: 21 maps to 172, 14 to 136 and
                            // 33 to 139; other values set nothing.
                            int extensionTag = sectionData.t();
                            if (extensionTag == 21) {
                                descriptorStreamType = 172;
                            } else if (extensionTag == 14) {
                                descriptorStreamType = 136;
                            } else if (extensionTag == 33) {
                                descriptorStreamType = 139;
                            }
                        } else if (descriptorTag == 123) {
                            descriptorStreamType = 138;
                        } else if (descriptorTag == 10) {
                            // Tag 10 gives a three-byte language, trimmed, then the audio type
                            // value.
                            language = sectionData.r(3, StandardCharsets.UTF_8).trim();
                            audioType = sectionData.t();
                        } else if (descriptorTag == 89) {
                            // Tag 89 holds repeated entries up to descriptorEnd, each a three-byte
                            // language, one skipped t() value and four bytes of initialization
                            // data; a fresh list replaces any earlier one.
                            subtitleInfos = new ArrayList<>();
                            while (sectionData.b < descriptorEnd) {
                                String subtitleLanguage = sectionData.r(3, StandardCharsets.UTF_8).trim();
                                sectionData.t();
                                byte[] initializationData = new byte[4];
                                sectionData.e(initializationData, 0, 4);
                                subtitleInfos.add(new H_2(subtitleLanguage, initializationData));
                            }
                            descriptorStreamType = 89;
                        } else if (descriptorTag == 111) {
                            descriptorStreamType = 257;
                        }
                        // G receives the gap between sectionData.b and descriptorEnd, so the next
                        // descriptor is found from the declared length whatever a branch read; for
                        // an unknown tag that gap equals descriptorLength.
                        sectionData.G(descriptorEnd - sectionData.b);
                    }
                    sectionData.F(descriptorsEnd);
                    // Arrays.copyOfRange copies the raw descriptor bytes from start to
                    // descriptorsEnd, so later reuse of sectionData.a_3 does not change this
                    // stream info.
                    J0.o_2 streamInfo = new J0.o_2(descriptorStreamType, language, audioType, subtitleInfos,
                            Arrays.copyOfRange(sectionData.a_3, start, descriptorsEnd));
                    // Stream types 6 and 5 take the descriptor-derived type, which is -1 when no
                    // descriptor set one.
                    if (streamType == 6 || streamType == 5) {
                        streamType = descriptorStreamType;
                    }
                    // Each entry counts its info length plus the 5 passed to e for the fixed part;
                    // an infoLength of 6 lowers remaining by 11.
                    infoLength += 5;
                    remaining -= infoLength;
                    int key;
                    // Mode 2 keys streams by stream type, giving one reader per type; other modes
                    // key them by elementaryPid.
                    if (currentMode == 2) {
                        key = streamType;
                    } else {
                        key = elementaryPid;
                    }
                    // Keys already marked in extractor.i by an earlier section are skipped, so
                    // their readers are not created again.
                    if (!seenKeys.get(key)) {
                        // Type 21 in mode 2 reuses extractor.r; every other entry asks
                        // readerFactory, and a null result is checked at registration.
                        J_2 reader = currentMode == 2 && streamType == 21 ? extractor.r : readerFactory.a(streamType, streamInfo);
                        // Outside mode 2 an entry always replaces one with the same key. In mode 2
                        // the lowest elementaryPid per type wins, with 8192 as the default for an
                        // unseen key: PIDs 257 then 256 for one type keep 256, and 256 then 257
                        // also keep 256.
                        if (currentMode != 2 || elementaryPid < pids.get(key, 8192)) {
                            pids.put(key, elementaryPid);
                            readers.put(key, reader);
                        }
                    }
                }
                // Index i is used in both collections, which pairs each pid with its reader
                // because both hold the same key set and sparse arrays keep keys sorted.
                int size = pids.size();
                for (int index = 0; index < size; index++) {
                    int key = pids.keyAt(index);
                    int pid = pids.valueAt(index);
                    // Keys and PIDs are marked before the null check, so a key without a reader
                    // still counts as seen in later sections.
                    extractor.i.put(key, true);
                    extractor.j.put(pid, true);
                    J_2 reader = (J_2) readers.valueAt(index);
                    if (reader != null) {
                        // The shared mode-2 reader was set up when it was created, so only the
                        // other readers get b() here.
                        if (reader != extractor.r) {
                            reader.b(adjuster, extractor.m, new I_2(programNumber, key, 8192));
                        }
                        extractor.h.put(pid, reader);
                    }
                }
                // In mode 2, endTracks runs on the first section that reaches here, guarded by
                // extractor.o, and n drops to 0; the method returns before the removal below.
                if (currentMode == 2) {
                    if (!extractor.o) {
                        extractor.m.endTracks();
                        extractor.n = 0;
                        extractor.o = true;
                    }
                    return;
                }
                // Outside mode 2 the entry keyed by currentTimePeriod is removed from extractor.h,
                // so that field must hold the key in question.
                extractor.h.remove(this.currentTimePeriod);
                int remainingCount;
                if (currentMode == 1) {
                    remainingCount = 0;
                } else {
                    // n counts the sections still expected: with n = 2 the first call leaves 1 and
                    // the second leaves 0, which calls endTracks. Mode 1 goes to 0 at once.
                    remainingCount = extractor.n - 1;
                }
                extractor.n = remainingCount;
                if (remainingCount == 0) {
                    extractor.m.endTracks();
                    extractor.o = true;
                }
            }
        }
    }

    /**
     * Empty body, so calls to b() on this object have no effect.
     */
    @Override
    public void b(u_2 adjuster, j1.p_2 output, I_2 idGenerator) {}

    /**
     * Takes the window's insets controller, then applies each style field that is set. Unset means
     * a zero brightness or a null color or flag. The style is kept so restoreSystemUi can reapply
     * it.
     */
    public void setSystemBarStyle(R9.c_2 style) {
        // windowManager must hold an H9.d_2 here; its window and decor view back the insets
        // controller.
        Window window = ((H9.d_2) this.windowManager).getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        int currentSdk = Build.VERSION.SDK_INT;
        // Below R, bar colors only show when the window draws system bar backgrounds and is not
        // translucent, so these flags are set before any color is applied.
        if (currentSdk < Build.VERSION_CODES.R) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        int statusBarBrightness = style.b;
        if (statusBarBrightness != 0) {
            // An ordinal of 0 turns light status bar appearance off and 1 turns it on; any other
            // ordinal leaves it as it is.
            int ordinal = C.k_2.d(statusBarBrightness);
            if (ordinal == 0) {
                controller.setAppearanceLightStatusBars(false);
            } else if (ordinal == 1) {
                controller.setAppearanceLightStatusBars(true);
            }
        }
        Integer statusBarColor = style.d;
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        Boolean statusBarContrastEnforced = style.g;
        // Contrast enforcement exists from Q on, so a set flag is ignored on older releases.
        if (statusBarContrastEnforced != null && currentSdk >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(statusBarContrastEnforced);
        }
        // Navigation bar appearance and color are applied only from O on, and use the same ordinal
        // rule as the status bar.
        if (currentSdk >= Build.VERSION_CODES.O) {
            int navigationBarBrightness = style.c;
            if (navigationBarBrightness != 0) {
                int ordinal = C.k_2.d(navigationBarBrightness);
                if (ordinal == 0) {
                    controller.setAppearanceLightNavigationBars(false);
                } else if (ordinal == 1) {
                    controller.setAppearanceLightNavigationBars(true);
                }
            }
            Integer navigationBarColor = style.e;
            if (navigationBarColor != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }
        Integer dividerColor = style.f;
        // The divider color needs P and navigation contrast needs Q; both are skipped below those
        // levels.
        if (dividerColor != null && currentSdk >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(dividerColor);
        }
        Boolean navigationBarContrastEnforced = style.h;
        if (navigationBarContrastEnforced != null && currentSdk >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(navigationBarContrastEnforced);
        }
        this.context = style;
    }

    /**
     * Needs windowManager to hold an H9.d_2. Puts currentTimePeriod back as the decor view's
     * system UI visibility flags, then reapplies the last style; context must then be that style
     * or null, because any other object fails the cast.
     */
    public void restoreSystemUi() {
        ((H9.d_2) this.windowManager).getWindow().getDecorView().setSystemUiVisibility(currentTimePeriod);
        R9.c_2 style = (R9.c_2) this.context;
        if (style != null) {
            setSystemBarStyle(style);
        }
    }

    /**
     * Replaces any current popup, checks overlay permission, inflates the card under a light
     * Material theme, fills text, fonts, background and logo, wires the listeners, and adds the
     * view at the top of the screen. Failures inside the try are logged, not thrown, and image or
     * font failures fall back rather than abort. context must hold a Context and windowManager a
     * WindowManager, as after getInstance.
     */
    public void showPopup(String title, String body, String buttonText, String appName, int backgroundImageResId, int languageCode, int timePeriod, View.OnClickListener onButtonClick) {
        android.util.Log.d("PopupWindowManager", "showPopup called with appName: " + appName + ", languageCode: " + languageCode + ", timePeriod: " + timePeriod);

        // Stored first, so the value changes even when the popup then fails to show.
        currentTimePeriod = timePeriod;

        // Fecha popup existente se houver
        if (popupView != null) {
            android.util.Log.d("PopupWindowManager", "Popup already showing, dismissing first");
            dismissPopup();
        }

        Context context = (Context) this.context;

        // Verifica permissão de overlay
        if (!Settings.canDrawOverlays(context)) {
            android.util.Log.e("PopupWindowManager", "Overlay permission not granted");
            // Without permission nothing is inflated, and popupView stays null after the dismiss
            // above.
            return;
        }

        // Verifica se windowManager foi inicializado
        if (windowManager == null) {
            android.util.Log.e("PopupWindowManager", "WindowManager is null");
            // A missing window service is fetched again from the same context before the method
            // gives up.
            windowManager = context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                android.util.Log.e("PopupWindowManager", "Failed to get WindowManager");
                return;
            }
        }

        try {
            // Tenta criar um contexto com tema apropriado
            Context themedContext;
            // The context is used as it is when it has a theme; createPackageContext is only a
            // fallback, and if it fails the original context is used again.
            if (context.getTheme() != null) {
                themedContext = context;
            } else {
                try {
                    themedContext = context.createPackageContext(context.getPackageName(), 0);
                } catch (Exception e) {
                    android.util.Log.w("PopupWindowManager", "Failed to create themed context, using original", e);
                    themedContext = context;
                }
            }

            LayoutInflater inflater = LayoutInflater.from(themedContext);
            if (inflater == null) {
                android.util.Log.e("PopupWindowManager", "LayoutInflater is null");
                return;
            }

            // Tenta criar um tema válido
            Context contextThemeWrapper = new ContextThemeWrapper(themedContext, android.R.style.Theme_Material_Light);
            // Inflating through this wrapper resolves theme attributes in the layout against
            // Theme_Material_Light, whatever theme the application context carries.
            LayoutInflater themedInflater = LayoutInflater.from(contextThemeWrapper);
            
            // Infla o layout do popup
            popupView = themedInflater.inflate(R.layout.popup_reminder, null);
            
            if (popupView == null) {
                android.util.Log.e("PopupWindowManager", "Failed to inflate popup layout");
                return;
            }

            // Configura views
            View rootContainer = ((View) popupView).findViewById(R.id.popup_root);
            // Every id looked up here must exist in popup_reminder; a missing one makes the calls
            // on it fail inside the outer try.
            TextView titleView = ((View) popupView).findViewById(R.id.popup_title);
            TextView bodyView = ((View) popupView).findViewById(R.id.popup_body);
            TextView appNameView = ((View) popupView).findViewById(R.id.popup_app_name);
            Button buttonView = ((View) popupView).findViewById(R.id.popup_button);
            ImageButton closeButton = ((View) popupView).findViewById(R.id.close_button);
            ImageView backgroundImageView = ((View) popupView).findViewById(R.id.popup_background_image);
            ImageView logoImageView = ((View) popupView).findViewById(R.id.popup_logo);

            // Set texts
            if (title != null) titleView.setText(title);
            // A null title, body or button text keeps whatever text the layout defines.
            if (body != null) bodyView.setText(body);
            if (buttonText != null) buttonView.setText(buttonText);

            // Set app name
            if (appName != null && !appName.isEmpty()) {
                // A non-empty name is shown; a null or empty one hides the view with GONE, so it
                // takes no layout space.
                android.util.Log.d("PopupWindowManager", "Setting appName: " + appName);
                appNameView.setText(appName);
                appNameView.setVisibility(View.VISIBLE);
            } else {
                android.util.Log.d("PopupWindowManager", "appName is null or empty, hiding TextView");
                appNameView.setText("");
                appNameView.setVisibility(View.GONE);
            }

            // Aplicar fontes (sequelae para o nome do app, agreloy para título, corpo e botão)
            try {
                // A null font keeps the view's default typeface, and any exception is only logged,
                // so the popup still shows.
                android.graphics.Typeface sequelaeTypeface = ResourcesCompat.getFont(context, R.font.sequelae);
                if (sequelaeTypeface != null) {
                    appNameView.setTypeface(sequelaeTypeface);
                }
                android.graphics.Typeface agreloyTypeface = ResourcesCompat.getFont(context, R.font.agreloy);
                if (agreloyTypeface != null) {
                    titleView.setTypeface(agreloyTypeface);
                    bodyView.setTypeface(agreloyTypeface);
                    buttonView.setTypeface(agreloyTypeface);
                }
                android.util.Log.d("PopupWindowManager", "Fonts applied successfully");
            } catch (Exception e) {
                android.util.Log.e("PopupWindowManager", "Error applying fonts", e);
            }

            // Aplicar imagem de fundo baseada no período (timePeriod) ou no parâmetro passado
            try {
                int backgroundResId = 0;
                
                // Convertemos: 3 -> 0, 4 -> 1
                int actualTimePeriod = timePeriod;
                // timePeriod 4 looks up message_bg_night and 3 looks up message_bg_morning; a
                // value such as 2 looks up nothing and relies on backgroundImageResId.
                if (timePeriod == 3) {
                    actualTimePeriod = 0;
                } else if (timePeriod == 4) {
                    actualTimePeriod = 1;
                }
                
                // Se timePeriod é 0 (morning) ou 1 (night), usar esse valor
                if (actualTimePeriod == 0) { // morning
                    // getIdentifier returns 0 when no drawable has that name, which triggers the
                    // fallback below.
                    backgroundResId = context.getResources().getIdentifier("message_bg_morning", "drawable", context.getPackageName());
                    android.util.Log.d("PopupWindowManager", "Loading morning background, resId: " + backgroundResId);
                } else if (actualTimePeriod == 1) { // night
                    backgroundResId = context.getResources().getIdentifier("message_bg_night", "drawable", context.getPackageName());
                    android.util.Log.d("PopupWindowManager", "Loading night background, resId: " + backgroundResId);
                }

                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                
                // Se não encontrou imagem pelo timePeriod, usar o parâmetro backgroundImageResId como fallback
                if (backgroundResId == 0 && backgroundImageResId != 0) {
                    // The caller's resource is used only when the period lookup found nothing; if
                    // both are 0, the system gallery icon is shown.
                    backgroundResId = backgroundImageResId;
                }
                
                if (backgroundResId != 0) {
                    // The corner radius is 16 dp in pixels, truncated by the int cast: 44 px at
                    // density 2.75 and 24 px at 1.5.
                    float radiusInPixels = 16 * context.getResources().getDisplayMetrics().density;
                    RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(context).load(backgroundResId);
                    RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy);
                    // CENTER_OUTSIDE decodes so both dimensions stay at least as large as the
                    // target, which leaves enough pixels for the crop.
                    DownsampleStrategy downsampleStrategy = DownsampleStrategy.CENTER_OUTSIDE;
                    // CenterCrop runs before RoundedCorners, so the corners are rounded on the
                    // cropped image and stay visible in the view.
                    requestBuilder
                        .apply(options.downsample(downsampleStrategy).transform(new CenterCrop(), new RoundedCorners((int) radiusInPixels)))
                        .into(backgroundImageView);
                } else {
                    // Fallback: usar drawable padrão
                    backgroundImageView.setImageResource(android.R.drawable.ic_menu_gallery);
                }
            } catch (Exception e) {
                android.util.Log.e("PopupWindowManager", "Failed to set background image", e);
                e.printStackTrace();
                // Fallback: usar drawable padrão
                try {
                    backgroundImageView.setImageResource(android.R.drawable.ic_menu_gallery);
                } catch (Exception e2) {
                    android.util.Log.e("PopupWindowManager", "Failed to set default background", e2);
                }
            }

            // Carregar logo baseada no languageCode
            try {
                android.util.Log.d("PopupWindowManager", "Setting logo with languageCode: " + languageCode);
                int logoResId = 0;
                
                // Code 1 selects launch_image_kjv and 2 selects launch_image_pt; any other code,
                // or a drawable that is not found, falls back to the application icon.
                if (languageCode == 1) { // kjv
                    logoResId = context.getResources().getIdentifier("launch_image_kjv", "drawable", context.getPackageName());
                    android.util.Log.d("PopupWindowManager", "Loading KJV logo from drawable, resId: " + logoResId);
                } else if (languageCode == 2) { // pt
                    logoResId = context.getResources().getIdentifier("launch_image_pt", "drawable", context.getPackageName());
                    android.util.Log.d("PopupWindowManager", "Loading PT logo from drawable, resId: " + logoResId);
                }
                
                if (logoResId != 0) {
                    android.util.Log.d("PopupWindowManager", "Setting logo resource: " + logoResId);
                    logoImageView.setImageResource(logoResId);
                } else {
                    android.util.Log.w("PopupWindowManager", "Logo resource not found, using default app icon");
                    // getApplicationIcon can throw when the package is not found; the catch below
                    // tries it once more and then only logs.
                    logoImageView.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
                }
            } catch (Exception e) {
                android.util.Log.e("PopupWindowManager", "Failed to get app logo", e);
                e.printStackTrace();
                // Fallback: usar ícone padrão do app
                try {
                    logoImageView.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
                } catch (Exception e2) {
                    android.util.Log.e("PopupWindowManager", "Failed to set default logo", e2);
                }
            }

            // One listener serves both the whole card and the button, so a tap anywhere on the
            // card acts like pressing the button.
            View.OnClickListener clickListener = new PopupClickListener(0, this, onButtonClick);
            rootContainer.setOnClickListener(clickListener);
            buttonView.setOnClickListener(clickListener);

            // Set close button listener - remove background padrão e setar transparência
            closeButton.setBackgroundColor(Color.TRANSPARENT);
            // setBackground(null) removes the background drawable entirely after the transparent
            // color, so only the close icon shows.
            closeButton.setBackground(null);
            closeButton.setOnClickListener(new PopupCloseListener(this, 0));

            // Configura LayoutParams
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            params = layoutParams;
            
            // Tenta usar tipo mais compatível com diferentes versões de Android
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+ usa TYPE_APPLICATION_OVERLAY
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                // Versões antigas usam TYPE_PHONE
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            
            layoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the card reach the windows behind it, and
            // FLAG_WATCH_OUTSIDE_TOUCH still reports them to the popup as outside events.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // With TOP|START gravity, x and y are offsets from the top-left corner.
            layoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.START;

            // Tamanho com margem de 20px dos lados
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int marginInPixels = 20;
            // Leaves 20 px on each side: a 1080 px screen gives 1040 px, placed from x=20 to 1060.
            // The margin and the 900 px height are raw pixels, not scaled by density.
            layoutParams.width = screenWidth - (2 * marginInPixels);
            layoutParams.height = 900;
            layoutParams.x = marginInPixels; // Começar com 20px de margem à esquerda
            layoutParams.y = 0;

            // Adiciona view ao window manager
            try {
                ((WindowManager) windowManager).addView((View) popupView, layoutParams);
                android.util.Log.d("PopupWindowManager", "Popup added to window manager successfully. Width: " + layoutParams.width + "px (margin " + marginInPixels + "px), Height: " + layoutParams.height + "px");
            } catch (WindowManager.BadTokenException e) {
                android.util.Log.e("PopupWindowManager", "BadTokenException: WindowManager token is invalid", e);
                // Clearing popupView after any failed add stops dismissPopup from trying to remove
                // a view that was never attached.
                popupView = null;
                return;
            } catch (IllegalStateException e) {
                android.util.Log.e("PopupWindowManager", "IllegalStateException: View already has a parent", e);
                popupView = null;
                return;
            } catch (SecurityException e) {
                android.util.Log.e("PopupWindowManager", "SecurityException: Missing SYSTEM_ALERT_WINDOW permission", e);
                popupView = null;
                return;
            } catch (Exception e) {
                android.util.Log.e("PopupWindowManager", "Exception adding view to window manager", e);
                e.printStackTrace();
                popupView = null;
                return;
            }
        } catch (Exception e) {
            // Errors before the add, such as a missing view, are only logged. popupView may then
            // stay set without being attached, and the next dismissPopup meets that case in its
            // IllegalArgumentException catch.
            android.util.Log.e("PopupWindowManager", "Error showing popup", e);
            e.printStackTrace();
        }
    }

    /**
     * Acts only when both a view and a window manager are present; otherwise it does nothing.
     */
    public void dismissPopup() {
        if (popupView != null && windowManager != null) {
            try {
                android.util.Log.d("PopupWindowManager", "Dismissing popup, currentTimePeriod: " + currentTimePeriod);
                ((WindowManager) windowManager).removeView((View) popupView);
                android.util.Log.d("PopupWindowManager", "Popup dismissed successfully");
            } catch (IllegalArgumentException e) {
                android.util.Log.e("PopupWindowManager", "IllegalArgumentException: View not attached to window manager", e);
            } catch (Exception e) {
                android.util.Log.e("PopupWindowManager", "Exception removing view from window manager", e);
                e.printStackTrace();
            } finally {
                // Cleared in finally, so even a failed removal lets the next showPopup start
                // without a stale view.
                popupView = null;
            }
        }
    }

}
