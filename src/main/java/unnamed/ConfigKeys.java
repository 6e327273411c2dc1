/*
 * Groups the program's fixed values into nested interfaces, so every field is implicitly public,
 * static and final and is read as ConfigKeys.Group.NAME without an instance. The string groups
 * hold storage keys, request and agreement paths, source and platform names and parameter keys,
 * and the Codes groups hold small integers whose names only spell the number. Java copies a field
 * set from a literal into each class that reads it, so a changed value takes effect only in
 * classes recompiled against it. FILE_SEPARATOR is instead read from File.separator at run time
 * and matches the host file system.
 */
package unnamed;

import java.io.File;

/**
 * 按业务模块划分的常量
 */
public interface ConfigKeys {

  // ==================== 通用配置 ====================

  /**
   * RSA公钥配置
   */
  String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ==";

  // =============== SDK 基础 ===================

  String SDK_NAME = "ygsdk";
  /**
   * 文件分隔符
   */
  String FILE_SEPARATOR = File.separator;

  /**
   * 存储用到的key
   */
  interface StorageKeys {
    /**
     * 广告缓存池数据
     */
    String AD_CACHE_POOL = "ygsdk_AD_CACHE_POOL";
    /**
     * 业务广告源数据
     */
    String AD_SOURCE = "ygsdk_AD_SOURCE";
    /**
     * 业务用户数据
     */
    String USER = "ygsdk_USER";
    /**
     * 业务统计数据
     */
    String AD_STATIST = "ygsdk_AD_STATIST";
    /**
     * 业务广告加载数据
     */
    String AD_LOAD = "ygsdk_AD_LOAD";
    /**
     * 业务行为数据
     */
    String BEHAVIOR = "ygsdk_BEHAVIOR";
    /**
     * 统计上报配置数据
     */
    String STAT_UPLOAD = "ygsdk_STAT_UPLOAD";
    /**
     * 加载缓存广告数据的通知
     */
    String AD_CACHE_NOTIFY = "ygsdk_AD_CACHE_NOTIFY";
    /**
     * 广告展示次数记录
     */
    String RECORD_AD_SHOW_COUNT = "ygsdk_RECORD_AD_SHOW_COUNT";
    /**
     * 行为风控数据
     */
    String WIND_CONTROL = "ygsdk_WIND_CONTROL";
    /**
     * Like the other storage keys apart from YG_MTS, this value repeats the SDK_NAME text plus an
     * underscore; the prefix is typed into each literal rather than built from SDK_NAME, so
     * changing SDK_NAME renames no stored key.
     */
    String AUTO_STG = "ygsdk_AUTO_STG";
    /**
     * 推送信息
     */
    String PUSH = "ygsdk_PUSH";
    /**
     * 广告sdk debug 功能
     */
    String DEBUGGING = "ygsdk_DEBUGGING";
    /**
     * The one storage key without that prefix, so a scan that selects stored entries by the prefix
     * would not pick this one up.
     */
    String YG_MTS = "YG_MTS";
    /**
     * 网络请求
     */
    String NET_REQUEST = "ygsdk_NET_REQUEST";
    /**
     * 广告加载拦截
     */
    String AD_LOADER_INTERCEPT = "ygsdk_AD_LOADER_INTERCEPT";
    /**
     * 广告最高ecpm
     */
    String AD_HIGH_ECPM = "ygsdk_AD_HIGH_ECPM";
    /**
     * 内部埋点数据
     */
    String INNER_SENSORS_DATA = "ygsdk_INNER_SENSORS_DATA";
  }

  /**
   * Debug相关的key
   */
  interface DebugKeys {
    /**
     * Holds a different string from StorageKeys.USER under the same field name; statically
     * importing both groups makes a bare USER ambiguous, so keep the interface name when referring
     * to it.
     */
    String USER = "USER";
    String DEBUG_AD_SOURCE = "Debug_Ad_Source";
  }

  /**
   * 接口路径
   */
  interface DesktopPaths {
    /**
     * 广告插件SDK配置
     */
    String AD_PLUGIN_CONFIG = "/api/adPlugin/config/sdk";
    /**
     * 桌面挂件开关
     */
    String DESKTOP_PENDANT_SWITCH = "/api/common/desktopPendant/switch";
  }

  /**
   * 广告源名称
   */
  interface AdSourceNames {

    /**
     * Values in this group mix upper, lower and mixed case, and String.equals matches only the
     * exact spelling written here; for example "all" is not equal to ALL.
     */
    String ALL = "ALL";
    String EMPTY = "EMPTY";
    String QTT = "QTT";
    String IQIYI = "IQIYI";
    String GDT = "GDT";
    String TANX = "tanx";
    /**
     * Callers can still read this value, but each reference compiles with a deprecation warning.
     */
    @Deprecated
    String XIAOMI = "xiaomi";
    String BAIDU = "baidu";
    /**
     * Same text as MediationPlatforms.MUSTANG, but a separate field; editing one leaves the other
     * unchanged.
     */
    String MUSTANG = "Mustang";
    String SIGMOB = "Sigmob";
    /**
     * This value is also a prefix of CSJMEDIATION's value, so a startsWith test against it accepts
     * both, while equals tells them apart.
     */
    String CSJ = "CSJ";
    String HUDONG = "HuDong";
    String KUAISHOU = "KuaiShou";
    String VLOVEPLAY = "Vloveplay";
    String ZHONGJIAN = "ZhongJian";
    String HUAWEI = "HUAWEI";
    String COMMONAD = "commonad";
    String OPPO = "OPPO";
    String VIVO = "VIVO";
    String BEI_ZI = "BeiZi";
    /**
     * 流星广告
     */
    String METEOR = "meteor";
    /**
     * Same text as MediationPlatforms.TOPON; the two fields are independent.
     */
    String TOPON = "TopOn";
    /**
     * 穿山甲聚合Mediation
     */
    String CSJMEDIATION = "CSJMediation";
    String MOBVISTA = "mobvista";
    String UMENG = "Umeng";
    String BINGOMOBI = "bingomobi";
  }

  /**
   * 协议页面路径
   */
  interface AgreementPaths {
    /**
     * Unlike the DesktopPaths values, these have no leading slash and already hold a query string,
     * so the base they are joined to must end in a slash, and any further parameter is added with
     * '&', not '?'.
     */
    String AGREEMENT_TYPE_2 = "scenead-frontend/agreement?type=2";
    String AGREEMENT_TYPE_1 = "scenead-frontend/agreement?type=1";
  }

  interface ModeNames {
    String INFO_CLEAR = "InfoClear";
    String DEFAULT = "Default";
  }

  /**
   * In this and each Codes group below, a member's name only repeats its number and every member
   * is a plain int, so the compiler cannot stop a StateCodes value being passed where a
   * StatusCodes value is meant; 2 here and 2 there are indistinguishable.
   */
  interface StateCodes {
    int VALUE_2 = 2;
    int VALUE_1 = 1;
  }

  interface StatusCodes {
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_1 = 1;
  }

  interface ResultCodes {
    int VALUE_1 = 1;
  }

  interface SourceCodes {
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_1 = 1;
  }

  /**
   * Declared out of order and with gaps: a range test from 1 to 9 would also accept 7 and 8, which
   * have no member, so compare against the named values.
   */
  interface LevelCodes {
    int VALUE_4 = 4;
    int VALUE_6 = 6;
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_5 = 5;
    int VALUE_9 = 9;
    int VALUE_1 = 1;
  }

  interface StepCodes {
    int VALUE_4 = 4;
    int VALUE_12 = 12;
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_8 = 8;
    int VALUE_1 = 1;
  }

  interface StageCodes {
    int VALUE_4 = 4;
    int VALUE_6 = 6;
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_5 = 5;
    int VALUE_12 = 12;
    int VALUE_1 = 1;
  }

  /**
   * Covers 1 to 4 and 8 to 10; 5, 6 and 7 have no member.
   */
  interface KindCodes {
    int VALUE_4 = 4;
    int VALUE_10 = 10;
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_9 = 9;
    int VALUE_8 = 8;
    int VALUE_1 = 1;
  }

  interface CategoryCodes {
    int VALUE_4 = 4;
    int VALUE_2 = 2;
    int VALUE_1 = 1;
  }

  interface PhaseCodes {
    int VALUE_8 = 8;
    int VALUE_12 = 12;
    int VALUE_4 = 4;
    int VALUE_2 = 2;
    int VALUE_9 = 9;
    int VALUE_1 = 1;
  }

  interface ActionCodes {
    int VALUE_2 = 2;
    int VALUE_6 = 6;
    int VALUE_5 = 5;
    /**
     * The only negative value in the file; references to it compile with a deprecation warning.
     */
    @Deprecated
    int VALUE_MINUS_1 = -1;
    int VALUE_4 = 4;
    int VALUE_3 = 3;
    int VALUE_1 = 1;
  }

  interface OptionCodes {
    int VALUE_5 = 5;
    int VALUE_9 = 9;
    int VALUE_4 = 4;
    int VALUE_2 = 2;
    int VALUE_8 = 8;
    int VALUE_12 = 12;
    int VALUE_1 = 1;
  }

  interface SwitchCodes {
    int VALUE_8 = 8;
    int VALUE_6 = 6;
    int VALUE_1 = 1;
  }

  interface RequestCodes {
    int VALUE_4 = 4;
    int VALUE_2 = 2;
    int VALUE_1 = 1;
  }

  interface ReasonCodes {
    int VALUE_4 = 4;
    int VALUE_6 = 6;
    int VALUE_3 = 3;
    int VALUE_2 = 2;
    int VALUE_5 = 5;
    int VALUE_7 = 7;
    int VALUE_1 = 1;
  }

  /**
   * 广告平台名称
   */
  interface MediationPlatforms {
    /**
     * Three of these four values, for MUSTANG, CSJ_MEDIATION and TOPON, repeat strings also held
     * in AdSourceNames, so a platform name can equal a source name; the remaining member has no
     * match there.
     */
    String MUSTANG = "Mustang";
    String CSJ_MEDIATION = "CSJMediation";
    String XMILES = "Xmiles";
    String TOPON = "TopOn";
  }

  /**
   * 广告平台参数key
   */
  interface AdPlatformKeys {

    String AVG = "avg";
    String AD_PLATFORM = "adPlatform";
    String AD_PLATFORM_ID = "adPlatformId";
  }

  interface ErrorCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;

  }

  /**
   * VALUE_0 equals the default of an int field that was never assigned, so such a field reads the
   * same as this code.
   */
  interface EventCodes {

    int VALUE_1 = 1;
    int VALUE_0 = 0;

  }

  interface NetCodes {

    int VALUE_1 = 1;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_8 = 8;
  }

  interface FlagCodes {

    int VALUE_1 = 1;
  }

  interface TypeCodes {

    int VALUE_1 = 1;
  }

  interface ModeCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
  }

  interface StrategyCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
  }

  interface ChannelCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
  }

  interface TaskCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
  }


  interface GroupCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
  }

  /**
   * Runs from 1 to 11 but skips 8.
   */
  interface ConfigCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_9 = 9;
    int VALUE_10 = 10;
    int VALUE_11 = 11;
  }

  interface TimeCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
  }

  interface BatchCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
  }

  interface LimitCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;

    int VALUE_5 = 5;
    int VALUE_6 = 6;
  }

  interface SlotCodes {

    int VALUE_1 = 1;

    int VALUE_2 = 2;

    int VALUE_3 = 3;

    int VALUE_4 = 4;

    int VALUE_5 = 5;

    int VALUE_6 = 6;

  }

  interface PriorityCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;

    int VALUE_4 = 4;

    int VALUE_5 = 5;

    int VALUE_6 = 6;
  }

  interface PositionCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
  }

  interface OrderCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
  }

  interface WeightCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
  }

  interface MaterialCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    @Deprecated
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    /**
     * Same value as VALUE_5 in this group, so comparisons cannot tell them apart, and a switch
     * cannot use both as case labels without a duplicate-label compile error.
     */
    @Deprecated
    int LEGACY_VALUE_5 = 5;
    int VALUE_6 = 6;
    @Deprecated
    int VALUE_7 = 7;
    int VALUE_8 = 8;
    int VALUE_9 = 9;
    int VALUE_10 = 10;
    int VALUE_11 = 11;
  }

  /**
   * Starts at 2 rather than 1 and skips 16 and 17.
   */
  interface ExtendedCodes {

    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    @Deprecated
    int VALUE_7 = 7;
    int VALUE_8 = 8;
    @Deprecated
    int VALUE_9 = 9;
    int VALUE_10 = 10;
    int VALUE_11 = 11;
    int VALUE_12 = 12;
    int VALUE_13 = 13;
    int VALUE_14 = 14;
    int VALUE_15 = 15;
    int VALUE_18 = 18;
  }

  /**
   * Sparse, with 19 members spread between 1 and 29, so a numeric range is not a membership test
   * here.
   */
  interface SceneCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_8 = 8;
    int VALUE_12 = 12;
    int VALUE_15 = 15;
    int VALUE_16 = 16;
    int VALUE_17 = 17;
    int VALUE_20 = 20;
    int VALUE_21 = 21;
    int VALUE_22 = 22;
    int VALUE_23 = 23;
    int VALUE_25 = 25;
    int VALUE_26 = 26;
    int VALUE_27 = 27;
    int VALUE_29 = 29;
  }

  interface CountCodes {

    int VALUE_3 = 3;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_8 = 8;
    int VALUE_9 = 9;
    int VALUE_10 = 10;
    int VALUE_11 = 11;
    int VALUE_12 = 12;
    int VALUE_13 = 13;
    int VALUE_22 = 22;
    int VALUE_23 = 23;
  }
}
