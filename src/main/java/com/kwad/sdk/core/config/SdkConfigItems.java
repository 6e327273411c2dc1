/*
 * Sets up a fixed registry of configuration entries as public static fields, each built from a key
 * returned by StringDecoder.decode and a typed default: int, long, float, double, boolean, string,
 * list, or a composite object item. The JVM runs these initializers once, in the order they are
 * written, the first time the class is initialized, so every item exists before any field read
 * returns. The empty init() method only triggers that initialization. The fields are public,
 * static and not final, so the same instances are shared by every caller, and any code may replace
 * one.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.BoolItem;
import com.kwad.sdk.core.config.item.DoubleItem;
import com.kwad.sdk.core.config.item.FloatItem;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.IntItem;
import com.kwad.sdk.core.config.item.ListItem;
import com.kwad.sdk.core.config.item.LongItem;
import com.kwad.sdk.core.config.item.ObjItemA;
import com.kwad.sdk.core.config.item.ObjItemB;
import com.kwad.sdk.core.config.item.ObjItemC;
import com.kwad.sdk.core.config.item.ObjItemD;
import com.kwad.sdk.core.config.item.ObjItemE;
import com.kwad.sdk.core.config.item.ObjItemF;
import com.kwad.sdk.core.config.item.ObjItemG;
import com.kwad.sdk.core.config.item.ObjItemH;
import com.kwad.sdk.core.config.item.StringBoolItem;
import com.kwad.sdk.core.config.item.StringItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.network.UserAgentHelper;

import java.util.ArrayList;

import unnamed.StringDecoder;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so no instance is ever
 * needed. The JVM serializes class initialization, so a thread that triggers it sees every field
 * assigned. Replacing one of these non-final, non-volatile fields later gets no such cross-thread
 * visibility guarantee.
 */
public final class SdkConfigItems {
    /**
     * The second constructor argument is the int default the item starts with, here 20.
     * Reassigning intItem1 elsewhere swaps the whole item object for every reader, not just its
     * value.
     */
    public static IntItem intItem1
            = new IntItem(StringDecoder.decode("", ""), 20);

    public static IntItem intItem2
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem3
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem4
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem5
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem6
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem7
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem8
            = new IntItem(StringDecoder.decode("", ""), 200);

    public static IntItem intItem9
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem10
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem11
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem12
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem13
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem14
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem15
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem16
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem17
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem18
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem19
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem20
            = new IntItem(StringDecoder.decode("", ""), 15);

    public static IntItem intItem21
            = new IntItem(StringDecoder.decode("", ""), 800);

    /**
     * The boolean argument is the default. Most BoolItems here start false; only boolItem65
     * through boolItem68, boolItem85, boolItem128, boolItem129 and boolItem131 start true.
     */
    public static BoolItem boolItem22
            = new BoolItem(StringDecoder.decode("", ""), false);

    /**
     * Passes an explicit 0L default. Compare longItem103, which passes only the key and so gets
     * whatever its one-argument LongItem constructor applies.
     */
    public static LongItem longItem23
            = new LongItem(StringDecoder.decode("", ""), 0L);

    public static BoolItem boolItem24
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem25
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem26
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem27
            = new IntItem(StringDecoder.decode("", ""), 1);

    /**
     * The default is the empty string rather than null, like every StringItem here except
     * stringItem75.
     */
    public static StringItem stringItem28
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem29
            = new StringItem(StringDecoder.decode("", ""), "");

    public static BoolItem boolItem30
            = new BoolItem(StringDecoder.decode("", ""), false);

    /**
     * Passes null as the second argument, whereas stringBoolItem92 uses a three-argument form with
     * an empty string and false. The two StringBoolItems therefore start from different arguments.
     */
    public static StringBoolItem stringBoolItem31
            = new StringBoolItem(StringDecoder.decode("", ""), null);

    /**
     * Each ListItem gets its own new ArrayList with initial capacity 0. The defaults of
     * listItem32, listItem33, listItem34 and listItem139 are therefore four separate empty lists,
     * and adding to one list object does not change another.
     */
    public static ListItem listItem32
            = new ListItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static ListItem listItem33
            = new ListItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static ListItem listItem34
            = new ListItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    /**
     * This item, like objItem36, reminderConfigItem37, objItem38, objItem40, objItem63 and
     * objItem101, is built with no arguments. Any key or default it carries is set by its own
     * class rather than in this file.
     */
    public static TipsConfigItem tipsConfigItem35
            = new TipsConfigItem();

    public static ObjItemH objItem36
            = new ObjItemH();

    public static InstallActivateReminderConfigItem reminderConfigItem37
            = new InstallActivateReminderConfigItem();

    public static ObjItemA objItem38
            = new ObjItemA();

    /**
     * Unlike the other object items, ObjItemF receives both a key and an explicit empty-string
     * default here.
     */
    public static ObjItemF objItem39
            = new ObjItemF(StringDecoder.decode("", ""), "");

    public static ObjItemG objItem40
            = new ObjItemG();

    public static IntItem intItem41
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem42
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem43
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem44
            = new IntItem(StringDecoder.decode("", ""), 60);

    public static IntItem intItem45
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem46
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem47
            = new IntItem(StringDecoder.decode("", ""), 0);

    /**
     * ObjItemD receives only a key, so its starting value is left to ObjItemD's one-argument
     * constructor, as with objItem148.
     */
    public static ObjItemD objItem48
            = new ObjItemD(StringDecoder.decode("", ""));

    public static IntItem intItem49
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem50
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem51
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem52
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem53
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem54
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem55
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem56
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem57
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static StringItem stringItem58
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem59
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem60
            = new StringItem(StringDecoder.decode("", ""), "");

    /**
     * Defaults to -3. intItem71 and intItem118 default to -1, and these three are the only
     * IntItems in this class with a default below zero.
     */
    public static IntItem intItem61
            = new IntItem(StringDecoder.decode("", ""), -3);

    public static BoolItem boolItem62
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static ObjItemB objItem63
            = new ObjItemB();

    public static BoolItem boolItem64
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem65
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem66
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem67
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem68
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem69
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem70
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem71
            = new IntItem(StringDecoder.decode("", ""), -1);

    public static BoolItem boolItem72
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static StringItem stringItem73
            = new StringItem(StringDecoder.decode("", ""), "");

    public static IntItem intItem74
            = new IntItem(StringDecoder.decode("", ""), 1);

    /**
     * The only default computed by a method call, UserAgentHelper.getDefaultUserAgent(), which
     * runs once during class initialization, so the value is fixed from that moment. If that call
     * throws, the JVM raises ExceptionInInitializerError, and later uses of the class fail with
     * NoClassDefFoundError, so no item in this class can then be used.
     */
    public static StringItem stringItem75
            = new StringItem(StringDecoder.decode("", ""), UserAgentHelper.getDefaultUserAgent());

    public static IntItem intItem76
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem77
            = new IntItem(StringDecoder.decode("", ""), 5);

    public static IntItem intItem78
            = new IntItem(StringDecoder.decode("", ""), 3);

    public static IntItem intItem79
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static BoolItem boolItem80
            = new BoolItem(StringDecoder.decode("", ""), false);

    /**
     * 0.3f is a float and not exactly 0.3; widened to double it reads 0.30000001192092896. It
     * therefore does not compare equal to the 0.3d default of doubleItem126.
     */
    public static FloatItem floatItem81
            = new FloatItem(StringDecoder.decode("", ""), 0.3f);

    /**
     * Defaults to -1.0f, the only float default below zero; floatItem83 uses 0.0f and floatItem105
     * uses 1.0f.
     */
    public static FloatItem floatItem82
            = new FloatItem(StringDecoder.decode("", ""), -1.0f);

    public static FloatItem floatItem83
            = new FloatItem(StringDecoder.decode("", ""), 0.0f);

    public static BoolItem boolItem84
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem85
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static IntItem intItem86
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static BoolItem boolItem87
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem88
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static BoolItem boolItem89
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem90
            = new BoolItem(StringDecoder.decode("", ""), false);

    /**
     * 50 * 1024 is evaluated first as int (51,200), then multiplied by 1024L, which promotes the
     * product to long: 52,428,800, that is 50 MiB. Because the first step is int arithmetic,
     * larger first factors could overflow before the long promotion; moving the L to the first
     * factor would make every step long.
     */
    public static LongItem longItem91
            = new LongItem(StringDecoder.decode("", ""), 50 * 1024 * 1024L);

    /**
     * The only StringBoolItem given a boolean: it uses the three-argument form with a key, an
     * empty string and false.
     */
    public static StringBoolItem stringBoolItem92
            = new StringBoolItem(StringDecoder.decode("", ""), "", false);

    public static LongItem longItem93
            = new LongItem(StringDecoder.decode("", ""), 1000L);

    public static BoolItem boolItem94
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem95
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem96
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static BoolItem boolItem97
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem98
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem99
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem100
            = new IntItem(StringDecoder.decode("", ""), 0);

    /**
     * Declared on one line, unlike the rest; it is another no-argument object item, so its
     * contents come from ObjItemC itself.
     */
    public static ObjItemC objItem101 = new ObjItemC();

    public static IntItem intItem102
            = new IntItem(StringDecoder.decode("", ""), 0);

    /**
     * Only the key is passed, so this item's default comes from the one-argument LongItem
     * constructor, not from a value written in this file.
     */
    public static LongItem longItem103
            = new LongItem(StringDecoder.decode("", ""));

    public static IntItem intItem104
            = new IntItem(StringDecoder.decode("", ""), 100);

    public static FloatItem floatItem105
            = new FloatItem(StringDecoder.decode("", ""), 1.0f);

    public static IntItem intItem106
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem107
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem108
            = new IntItem(StringDecoder.decode("", ""), 100);

    public static IntItem intItem109
            = new IntItem(StringDecoder.decode("", ""), 0);

    /**
     * stringItem110, stringItem111 and stringItem112 each receive their own decoded key and an
     * empty-string default, so they are three independent items.
     */
    public static StringItem stringItem110
            = new StringItem(StringDecoder.decode("", ""), "");
    public static StringItem stringItem111
            = new StringItem(StringDecoder.decode("", ""), "");
    public static StringItem stringItem112
            = new StringItem(StringDecoder.decode("", ""), "");

    public static BoolItem boolItem113
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static StringItem stringItem114
            = new StringItem(StringDecoder.decode("", ""), "");

    public static IntItem intItem115
            = new IntItem(StringDecoder.decode("", ""), 1);

    /**
     * 2500 is the largest int default in the class; the next largest are intItem21 at 800 and
     * intItem8 at 200.
     */
    public static IntItem intItem116
            = new IntItem(StringDecoder.decode("", ""), 2500);

    public static BoolItem boolItem117
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem118
            = new IntItem(StringDecoder.decode("", ""), -1);

    public static BoolItem boolItem119
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem120
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static StringItem stringItem121
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem122
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem123
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem124
            = new StringItem(StringDecoder.decode("", ""), "");

    /**
     * DoubleItem takes a double default. 1d is exactly representable, so it equals the float 1.0f
     * used by floatItem105 when the two are compared as doubles.
     */
    public static DoubleItem doubleItem125
            = new DoubleItem(StringDecoder.decode("", ""), 1d);

    /**
     * 0.3d is the double nearest 0.3 (0.29999999999999998...). It differs from floatItem81's 0.3f
     * once both are read as double, so code comparing the two defaults sees them as unequal.
     */
    public static DoubleItem doubleItem126
            = new DoubleItem(StringDecoder.decode("", ""), 0.3d);

    public static BoolItem boolItem127
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem128
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem129
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem130
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem131
            = new BoolItem(StringDecoder.decode("", ""), true);

    public static BoolItem boolItem132
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static BoolItem boolItem133
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static IntItem intItem134
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem135
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static BoolItem boolItem136
            = new BoolItem(StringDecoder.decode("", ""), false);

    public static StringItem stringItem137
            = new StringItem(StringDecoder.decode("", ""), "");

    public static IntItem intItem138
            = new IntItem(StringDecoder.decode("", ""), 0);

    /**
     * Gets its own empty ArrayList, separate from the lists handed to listItem32 through
     * listItem34.
     */
    public static ListItem listItem139
            = new ListItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static IntItem intItem140
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem141
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem142
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem143
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static IntItem intItem144
            = new IntItem(StringDecoder.decode("", ""), 0);

    public static IntItem intItem145
            = new IntItem(StringDecoder.decode("", ""), 1);

    public static StringItem stringItem146
            = new StringItem(StringDecoder.decode("", ""), "");

    public static StringItem stringItem147
            = new StringItem(StringDecoder.decode("", ""), "");

    /**
     * The last field initializer, so it runs only after every item above has been constructed.
     * ObjItemE gets only a key, leaving its default to ObjItemE's constructor.
     */
    public static ObjItemE objItem148
            = new ObjItemE(StringDecoder.decode("", ""));

    /**
     * The body is empty. Invoking a static method makes the JVM initialize the class if it has not
     * been initialized yet, which runs every field initializer above in order, including the
     * UserAgentHelper call. Later calls do nothing, since the class is initialized only once per
     * class loader.
     */
    public static void init() {

    }
}
