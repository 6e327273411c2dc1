/*
 * Builds analytics events and profile data for the Sensors Analytics SDK (SensorsDataAPI) and
 * sends them. Each track method fills a fresh JSONObject from its arguments and hands it to
 * track2. track2 adds the app name as title when the payload has no title key, then calls
 * SensorsDataAPI.track. Other methods register super properties or set one-time profile values,
 * and some are gated by booleans read from and written to FlagStore. initSensors is the start-up
 * entry point and calls initProfile before registering super properties. Nearly every method
 * catches JSONException and prints it, so a failed event is dropped and the caller is never told.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * 数据上报与埋点
 */
object EventTracker {
    @JvmField val NO_VALUE: String? = null
    /**
     * Logger tag used by initSensors, initProfile, initUserListener and the listener class. Like
     * every constant here, it is computed once while the EventTracker object initializes. Kotlin
     * runs that initialization on the first access to any member of the object.
     */
    @JvmField val TAG: String = StringCipher.decode("", "")
    /**
     * Each numbered constant is decoded eagerly during object initialization, not when it is first
     * read. The cost of decoding all of them is paid on the first call into EventTracker, even a
     * call that uses none of them, so every constant added here lengthens that first call.
     */
    @JvmField val STRING_0: String = StringCipher.decode("", "")
    @JvmField val STRING_1: String = StringCipher.decode("", "")
    @JvmField val STRING_2: String = StringCipher.decode("", "")
    @JvmField val STRING_3: String = StringCipher.decode("", "")
    @JvmField val STRING_4: String = StringCipher.decode("", "")
    @JvmField val STRING_5: String = StringCipher.decode("", "")
    @JvmField val STRING_6: String = StringCipher.decode("", "")
    @JvmField val STRING_7: String = StringCipher.decode("", "")
    @JvmField val STRING_8: String = StringCipher.decode("", "")
    @JvmField val STRING_9: String = StringCipher.decode("", "")
    @JvmField val STRING_10: String = StringCipher.decode("", "")
    @JvmField val STRING_11: String = StringCipher.decode("", "")
    @JvmField val STRING_12: String = StringCipher.decode("", "")
    @JvmField val STRING_13: String = StringCipher.decode("", "")
    @JvmField val STRING_14: String = StringCipher.decode("", "")
    @JvmField val STRING_15: String = StringCipher.decode("", "")
    @JvmField val STRING_16: String = StringCipher.decode("", "")
    @JvmField val STRING_17: String = StringCipher.decode("", "")
    @JvmField val STRING_18: String = StringCipher.decode("", "")
    @JvmField val STRING_19: String = StringCipher.decode("", "")
    @JvmField val STRING_20: String = StringCipher.decode("", "")
    @JvmField val STRING_21: String = StringCipher.decode("", "")
    @JvmField val STRING_22: String = StringCipher.decode("", "")
    @JvmField val STRING_23: String = StringCipher.decode("", "")
    @JvmField val STRING_24: String = StringCipher.decode("", "")
    @JvmField val STRING_25: String = StringCipher.decode("", "")
    @JvmField val STRING_26: String = StringCipher.decode("", "")
    @JvmField val STRING_27: String = StringCipher.decode("", "")
    @JvmField val STRING_28: String = StringCipher.decode("", "")
    @JvmField val STRING_29: String = StringCipher.decode("", "")
    @JvmField val STRING_30: String = StringCipher.decode("", "")
    @JvmField val STRING_31: String = StringCipher.decode("", "")
    @JvmField val STRING_32: String = StringCipher.decode("", "")
    @JvmField val STRING_33: String = StringCipher.decode("", "")
    @JvmField val STRING_34: String = StringCipher.decode("", "")
    @JvmField val STRING_35: String = StringCipher.decode("", "")
    @JvmField val STRING_36: String = StringCipher.decode("", "")
    @JvmField val STRING_37: String = StringCipher.decode("", "")
    @JvmField val STRING_38: String = StringCipher.decode("", "")
    @JvmField val STRING_39: String = StringCipher.decode("", "")
    @JvmField val STRING_40: String = StringCipher.decode("", "")
    @JvmField val STRING_41: String = StringCipher.decode("", "")
    @JvmField val STRING_42: String = StringCipher.decode("", "")
    @JvmField val STRING_43: String = StringCipher.decode("", "")
    @JvmField val STRING_44: String = StringCipher.decode("", "")
    @JvmField val STRING_45: String = StringCipher.decode("", "")
    @JvmField val STRING_46: String = StringCipher.decode("", "")
    @JvmField val STRING_47: String = StringCipher.decode("", "")
    @JvmField val STRING_48: String = StringCipher.decode("", "")
    @JvmField val STRING_49: String = StringCipher.decode("", "")
    @JvmField val STRING_50: String = StringCipher.decode("", "")
    @JvmField val STRING_51: String = StringCipher.decode("", "")
    @JvmField val STRING_52: String = StringCipher.decode("", "")
    @JvmField val STRING_53: String = StringCipher.decode("", "")
    @JvmField val STRING_54: String = StringCipher.decode("", "")
    @JvmField val STRING_55: String = StringCipher.decode("", "")
    @JvmField val STRING_56: String = StringCipher.decode("", "")
    @JvmField val STRING_57: String = StringCipher.decode("", "")
    @JvmField val STRING_58: String = StringCipher.decode("", "")
    @JvmField val STRING_59: String = StringCipher.decode("", "")
    @JvmField val STRING_60: String = StringCipher.decode("", "")
    @JvmField val STRING_61: String = StringCipher.decode("", "")
    @JvmField val STRING_62: String = StringCipher.decode("", "")
    @JvmField val STRING_63: String = StringCipher.decode("", "")
    @JvmField val STRING_64: String = StringCipher.decode("", "")
    @JvmField val STRING_65: String = StringCipher.decode("", "")
    @JvmField val STRING_66: String = StringCipher.decode("", "")
    @JvmField val STRING_67: String = StringCipher.decode("", "")
    @JvmField val STRING_68: String = StringCipher.decode("", "")
    @JvmField val STRING_69: String = StringCipher.decode("", "")
    @JvmField val STRING_70: String = StringCipher.decode("", "")
    @JvmField val STRING_71: String = StringCipher.decode("", "")
    @JvmField val STRING_72: String = StringCipher.decode("", "")
    @JvmField val STRING_73: String = StringCipher.decode("", "")
    @JvmField val STRING_74: String = StringCipher.decode("", "")
    @JvmField val STRING_75: String = StringCipher.decode("", "")
    @JvmField val STRING_76: String = StringCipher.decode("", "")
    @JvmField val STRING_77: String = StringCipher.decode("", "")
    @JvmField val STRING_78: String = StringCipher.decode("", "")
    @JvmField val STRING_79: String = StringCipher.decode("", "")
    @JvmField val STRING_80: String = StringCipher.decode("", "")
    @JvmField val STRING_81: String = StringCipher.decode("", "")
    @JvmField val STRING_82: String = StringCipher.decode("", "")
    @JvmField val STRING_83: String = StringCipher.decode("", "")
    @JvmField val STRING_84: String = StringCipher.decode("", "")
    @JvmField val STRING_85: String = StringCipher.decode("", "")
    @JvmField val STRING_86: String = StringCipher.decode("", "")
    @JvmField val STRING_87: String = StringCipher.decode("", "")
    @JvmField val STRING_88: String = StringCipher.decode("", "")
    @JvmField val STRING_89: String = StringCipher.decode("", "")
    @JvmField val STRING_90: String = StringCipher.decode("", "")
    @JvmField val STRING_91: String = StringCipher.decode("", "")
    @JvmField val STRING_92: String = StringCipher.decode("", "")
    @JvmField val STRING_93: String = StringCipher.decode("", "")
    @JvmField val STRING_94: String = StringCipher.decode("", "")
    @JvmField val STRING_95: String = StringCipher.decode("", "")
    @JvmField val STRING_96: String = StringCipher.decode("", "")
    @JvmField val STRING_97: String = StringCipher.decode("", "")
    @JvmField val STRING_98: String = StringCipher.decode("", "")
    @JvmField val STRING_99: String = StringCipher.decode("", "")
    @JvmField val STRING_100: String = StringCipher.decode("", "")
    @JvmField val STRING_101: String = StringCipher.decode("", "")
    @JvmField val STRING_102: String = StringCipher.decode("", "")
    @JvmField val STRING_103: String = StringCipher.decode("", "")
    @JvmField val STRING_104: String = StringCipher.decode("", "")
    @JvmField val STRING_105: String = StringCipher.decode("", "")
    @JvmField val STRING_106: String = StringCipher.decode("", "")
    @JvmField val STRING_107: String = StringCipher.decode("", "")
    @JvmField val STRING_108: String = StringCipher.decode("", "")
    @JvmField val STRING_109: String = StringCipher.decode("", "")
    @JvmField val STRING_110: String = StringCipher.decode("", "")
    @JvmField val STRING_111: String = StringCipher.decode("", "")
    @JvmField val STRING_112: String = StringCipher.decode("", "")
    @JvmField val STRING_113: String = StringCipher.decode("", "")
    @JvmField val STRING_114: String = StringCipher.decode("", "")
    @JvmField val STRING_115: String = StringCipher.decode("", "")
    @JvmField val STRING_116: String = StringCipher.decode("", "")
    @JvmField val STRING_117: String = StringCipher.decode("", "")
    @JvmField val STRING_118: String = StringCipher.decode("", "")
    @JvmField val STRING_119: String = StringCipher.decode("", "")
    @JvmField val STRING_120: String = StringCipher.decode("", "")
    @JvmField val STRING_121: String = StringCipher.decode("", "")
    @JvmField val STRING_122: String = StringCipher.decode("", "")
    @JvmField val STRING_123: String = StringCipher.decode("", "")
    @JvmField val STRING_124: String = StringCipher.decode("", "")
    @JvmField val STRING_125: String = StringCipher.decode("", "")
    @JvmField val STRING_126: String = StringCipher.decode("", "")
    @JvmField val STRING_127: String = StringCipher.decode("", "")
    @JvmField val STRING_128: String = StringCipher.decode("", "")
    @JvmField val STRING_129: String = StringCipher.decode("", "")
    @JvmField val STRING_130: String = StringCipher.decode("", "")
    @JvmField val STRING_131: String = StringCipher.decode("", "")
    @JvmField val STRING_132: String = StringCipher.decode("", "")
    @JvmField val STRING_133: String = StringCipher.decode("", "")
    @JvmField val STRING_134: String = StringCipher.decode("", "")
    @JvmField val STRING_135: String = StringCipher.decode("", "")
    @JvmField val STRING_136: String = StringCipher.decode("", "")
    @JvmField val STRING_137: String = StringCipher.decode("", "")
    @JvmField val STRING_138: String = StringCipher.decode("", "")
    @JvmField val STRING_139: String = StringCipher.decode("", "")
    @JvmField val STRING_140: String = StringCipher.decode("", "")
    @JvmField val STRING_141: String = StringCipher.decode("", "")
    @JvmField val STRING_142: String = StringCipher.decode("", "")
    @JvmField val STRING_143: String = StringCipher.decode("", "")
    @JvmField val STRING_144: String = StringCipher.decode("", "")
    @JvmField val STRING_145: String = StringCipher.decode("", "")
    @JvmField val STRING_146: String = StringCipher.decode("", "")
    @JvmField val STRING_147: String = StringCipher.decode("", "")
    @JvmField val STRING_148: String = StringCipher.decode("", "")
    @JvmField val STRING_149: String = StringCipher.decode("", "")
    @JvmField val STRING_150: String = StringCipher.decode("", "")
    @JvmField val STRING_151: String = StringCipher.decode("", "")
    @JvmField val STRING_152: String = StringCipher.decode("", "")
    @JvmField val STRING_153: String = StringCipher.decode("", "")
    @JvmField val STRING_154: String = StringCipher.decode("", "")
    @JvmField val STRING_155: String = StringCipher.decode("", "")
    @JvmField val STRING_156: String = StringCipher.decode("", "")
    @JvmField val STRING_157: String = StringCipher.decode("", "")
    @JvmField val STRING_158: String = StringCipher.decode("", "")
    @JvmField val STRING_159: String = StringCipher.decode("", "")
    @JvmField val STRING_160: String = StringCipher.decode("", "")
    @JvmField val STRING_161: String = StringCipher.decode("", "")
    @JvmField val STRING_162: String = StringCipher.decode("", "")
    @JvmField val STRING_163: String = StringCipher.decode("", "")
    @JvmField val STRING_164: String = StringCipher.decode("", "")
    @JvmField val STRING_165: String = StringCipher.decode("", "")
    @JvmField val STRING_166: String = StringCipher.decode("", "")
    @JvmField val STRING_167: String = StringCipher.decode("", "")
    @JvmField val STRING_168: String = StringCipher.decode("", "")
    @JvmField val STRING_169: String = StringCipher.decode("", "")
    @JvmField val STRING_170: String = StringCipher.decode("", "")
    @JvmField val STRING_171: String = StringCipher.decode("", "")
    @JvmField val STRING_172: String = StringCipher.decode("", "")
    @JvmField val STRING_173: String = StringCipher.decode("", "")
    @JvmField val STRING_174: String = StringCipher.decode("", "")
    @JvmField val STRING_175: String = StringCipher.decode("", "")
    @JvmField val STRING_176: String = StringCipher.decode("", "")
    @JvmField val STRING_177: String = StringCipher.decode("", "")
    @JvmField val STRING_178: String = StringCipher.decode("", "")
    @JvmField val STRING_179: String = StringCipher.decode("", "")
    @JvmField val STRING_180: String = StringCipher.decode("", "")
    @JvmField val STRING_181: String = StringCipher.decode("", "")
    @JvmField val STRING_182: String = StringCipher.decode("", "")
    @JvmField val STRING_183: String = StringCipher.decode("", "")
    @JvmField val STRING_184: String = StringCipher.decode("", "")
    @JvmField val STRING_185: String = StringCipher.decode("", "")
    @JvmField val STRING_186: String = StringCipher.decode("", "")
    @JvmField val STRING_187: String = StringCipher.decode("", "")
    @JvmField val STRING_188: String = StringCipher.decode("", "")
    @JvmField val STRING_189: String = StringCipher.decode("", "")
    @JvmField val STRING_190: String = StringCipher.decode("", "")
    @JvmField val STRING_191: String = StringCipher.decode("", "")
    @JvmField val STRING_192: String = StringCipher.decode("", "")
    @JvmField val STRING_193: String = StringCipher.decode("", "")
    @JvmField val STRING_194: String = StringCipher.decode("", "")
    @JvmField val STRING_195: String = StringCipher.decode("", "")
    @JvmField val STRING_196: String = StringCipher.decode("", "")
    @JvmField val STRING_197: String = StringCipher.decode("", "")
    @JvmField val STRING_198: String = StringCipher.decode("", "")
    @JvmField val STRING_199: String = StringCipher.decode("", "")
    @JvmField val STRING_200: String = StringCipher.decode("", "")
    @JvmField val STRING_201: String = StringCipher.decode("", "")
    @JvmField val STRING_202: String = StringCipher.decode("", "")
    @JvmField val STRING_203: String = StringCipher.decode("", "")
    @JvmField val STRING_204: String = StringCipher.decode("", "")
    @JvmField val STRING_205: String = StringCipher.decode("", "")
    @JvmField val STRING_206: String = StringCipher.decode("", "")
    @JvmField val STRING_207: String = StringCipher.decode("", "")
    @JvmField val STRING_208: String = StringCipher.decode("", "")
    @JvmField val STRING_209: String = StringCipher.decode("", "")
    @JvmField val STRING_210: String = StringCipher.decode("", "")
    @JvmField val STRING_211: String = StringCipher.decode("", "")
    @JvmField val STRING_212: String = StringCipher.decode("", "")
    @JvmField val STRING_213: String = StringCipher.decode("", "")
    @JvmField val STRING_214: String = StringCipher.decode("", "")
    @JvmField val STRING_215: String = StringCipher.decode("", "")
    @JvmField val STRING_216: String = StringCipher.decode("", "")
    @JvmField val STRING_217: String = StringCipher.decode("", "")
    @JvmField val STRING_218: String = StringCipher.decode("", "")
    @JvmField val STRING_219: String = StringCipher.decode("", "")
    @JvmField val STRING_220: String = StringCipher.decode("", "")
    @JvmField val STRING_221: String = StringCipher.decode("", "")
    @JvmField val STRING_222: String = StringCipher.decode("", "")
    @JvmField val STRING_223: String = StringCipher.decode("", "")
    @JvmField val STRING_224: String = StringCipher.decode("", "")
    @JvmField val STRING_225: String = StringCipher.decode("", "")
    @JvmField val STRING_226: String = StringCipher.decode("", "")
    @JvmField val STRING_227: String = StringCipher.decode("", "")
    @JvmField val STRING_228: String = StringCipher.decode("", "")
    @JvmField val STRING_229: String = StringCipher.decode("", "")
    @JvmField val STRING_230: String = StringCipher.decode("", "")
    @JvmField val STRING_231: String = StringCipher.decode("", "")
    @JvmField val STRING_232: String = StringCipher.decode("", "")
    @JvmField val STRING_233: String = StringCipher.decode("", "")
    @JvmField val STRING_234: String = StringCipher.decode("", "")
    @JvmField val STRING_235: String = StringCipher.decode("", "")
    @JvmField val STRING_236: String = StringCipher.decode("", "")
    @JvmField val STRING_237: String = StringCipher.decode("", "")
    @JvmField val STRING_238: String = StringCipher.decode("", "")
    @JvmField val STRING_239: String = StringCipher.decode("", "")
    @JvmField val STRING_240: String = StringCipher.decode("", "")
    @JvmField val STRING_241: String = StringCipher.decode("", "")
    @JvmField val STRING_242: String = StringCipher.decode("", "")
    @JvmField val STRING_243: String = StringCipher.decode("", "")
    @JvmField val STRING_244: String = StringCipher.decode("", "")
    @JvmField val STRING_245: String = StringCipher.decode("", "")
    @JvmField val STRING_246: String = StringCipher.decode("", "")
    @JvmField val STRING_247: String = StringCipher.decode("", "")
    @JvmField val STRING_248: String = StringCipher.decode("", "")
    @JvmField val STRING_249: String = StringCipher.decode("", "")
    @JvmField val STRING_250: String = StringCipher.decode("", "")
    @JvmField val STRING_251: String = StringCipher.decode("", "")
    @JvmField val STRING_252: String = StringCipher.decode("", "")
    @JvmField val STRING_253: String = StringCipher.decode("", "")
    @JvmField val STRING_254: String = StringCipher.decode("", "")
    @JvmField val STRING_255: String = StringCipher.decode("", "")
    @JvmField val STRING_256: String = StringCipher.decode("", "")
    @JvmField val STRING_257: String = StringCipher.decode("", "")
    @JvmField val STRING_258: String = StringCipher.decode("", "")
    @JvmField val STRING_259: String = StringCipher.decode("", "")
    @JvmField val STRING_260: String = StringCipher.decode("", "")
    @JvmField val STRING_261: String = StringCipher.decode("", "")
    @JvmField val STRING_262: String = StringCipher.decode("", "")
    @JvmField val STRING_263: String = StringCipher.decode("", "")
    @JvmField val STRING_264: String = StringCipher.decode("", "")
    @JvmField val STRING_265: String = StringCipher.decode("", "")
    @JvmField val STRING_266: String = StringCipher.decode("", "")
    @JvmField val STRING_267: String = StringCipher.decode("", "")
    @JvmField val STRING_268: String = StringCipher.decode("", "")
    @JvmField val STRING_269: String = StringCipher.decode("", "")
    @JvmField val STRING_270: String = StringCipher.decode("", "")
    @JvmField val STRING_271: String = StringCipher.decode("", "")
    @JvmField val STRING_272: String = StringCipher.decode("", "")
    @JvmField val STRING_273: String = StringCipher.decode("", "")
    @JvmField val STRING_274: String = StringCipher.decode("", "")
    @JvmField val STRING_275: String = StringCipher.decode("", "")
    @JvmField val STRING_276: String = StringCipher.decode("", "")
    @JvmField val STRING_277: String = StringCipher.decode("", "")
    @JvmField val STRING_278: String = StringCipher.decode("", "")
    @JvmField val STRING_279: String = StringCipher.decode("", "")
    @JvmField val STRING_280: String = StringCipher.decode("", "")
    @JvmField val STRING_281: String = StringCipher.decode("", "")
    @JvmField val STRING_282: String = StringCipher.decode("", "")
    @JvmField val STRING_283: String = StringCipher.decode("", "")
    @JvmField val STRING_284: String = StringCipher.decode("", "")
    @JvmField val STRING_285: String = StringCipher.decode("", "")
    @JvmField val STRING_286: String = StringCipher.decode("", "")
    @JvmField val STRING_287: String = StringCipher.decode("", "")
    @JvmField val STRING_288: String = StringCipher.decode("", "")
    @JvmField val STRING_289: String = StringCipher.decode("", "")
    @JvmField val STRING_290: String = StringCipher.decode("", "")
    @JvmField val STRING_291: String = StringCipher.decode("", "")
    @JvmField val STRING_292: String = StringCipher.decode("", "")
    @JvmField val STRING_293: String = StringCipher.decode("", "")
    @JvmField val STRING_294: String = StringCipher.decode("", "")
    @JvmField val STRING_295: String = StringCipher.decode("", "")
    @JvmField val STRING_296: String = StringCipher.decode("", "")
    @JvmField val STRING_297: String = StringCipher.decode("", "")
    @JvmField val STRING_298: String = StringCipher.decode("", "")
    @JvmField val STRING_299: String = StringCipher.decode("", "")
    @JvmField val STRING_300: String = StringCipher.decode("", "")
    @JvmField val STRING_301: String = StringCipher.decode("", "")
    @JvmField val STRING_302: String = StringCipher.decode("", "")
    @JvmField val STRING_303: String = StringCipher.decode("", "")
    @JvmField val STRING_304: String = StringCipher.decode("", "")
    @JvmField val STRING_305: String = StringCipher.decode("", "")
    @JvmField val STRING_306: String = StringCipher.decode("", "")
    @JvmField val STRING_307: String = StringCipher.decode("", "")
    @JvmField val STRING_308: String = StringCipher.decode("", "")
    @JvmField val STRING_309: String = StringCipher.decode("", "")
    @JvmField val STRING_310: String = StringCipher.decode("", "")
    @JvmField val STRING_311: String = StringCipher.decode("", "")
    @JvmField val STRING_312: String = StringCipher.decode("", "")
    @JvmField val STRING_313: String = StringCipher.decode("", "")
    @JvmField val STRING_314: String = StringCipher.decode("", "")
    @JvmField val STRING_315: String = StringCipher.decode("", "")
    @JvmField val STRING_316: String = StringCipher.decode("", "")
    @JvmField val STRING_317: String = StringCipher.decode("", "")
    @JvmField val STRING_318: String = StringCipher.decode("", "")
    @JvmField val STRING_319: String = StringCipher.decode("", "")
    @JvmField val STRING_320: String = StringCipher.decode("", "")
    @JvmField val STRING_321: String = StringCipher.decode("", "")
    @JvmField val STRING_322: String = StringCipher.decode("", "")
    @JvmField val STRING_323: String = StringCipher.decode("", "")
    @JvmField val STRING_324: String = StringCipher.decode("", "")
    @JvmField val STRING_325: String = StringCipher.decode("", "")
    @JvmField val STRING_326: String = StringCipher.decode("", "")
    @JvmField val STRING_327: String = StringCipher.decode("", "")
    @JvmField val STRING_328: String = StringCipher.decode("", "")
    @JvmField val STRING_329: String = StringCipher.decode("", "")
    @JvmField val STRING_330: String = StringCipher.decode("", "")
    @JvmField val STRING_331: String = StringCipher.decode("", "")
    @JvmField val STRING_332: String = StringCipher.decode("", "")
    @JvmField val STRING_333: String = StringCipher.decode("", "")
    @JvmField val STRING_334: String = StringCipher.decode("", "")
    @JvmField val STRING_335: String = StringCipher.decode("", "")
    @JvmField val STRING_336: String = StringCipher.decode("", "")
    @JvmField val STRING_337: String = StringCipher.decode("", "")
    @JvmField val STRING_338: String = StringCipher.decode("", "")
    @JvmField val STRING_339: String = StringCipher.decode("", "")
    @JvmField val STRING_340: String = StringCipher.decode("", "")
    @JvmField val STRING_341: String = StringCipher.decode("", "")
    @JvmField val STRING_342: String = StringCipher.decode("", "")
    @JvmField val STRING_343: String = StringCipher.decode("", "")
    @JvmField val STRING_344: String = StringCipher.decode("", "")
    @JvmField val STRING_345: String = StringCipher.decode("", "")
    @JvmField val STRING_346: String = StringCipher.decode("", "")
    @JvmField val STRING_347: String = StringCipher.decode("", "")
    @JvmField val STRING_348: String = StringCipher.decode("", "")
    /**
     * trackShareFail sends this in place of a null desc. The other string fallbacks in this object
     * use a literal "", but this one comes from the decoded constant.
     */
    @JvmField val DEFAULT_VALUE: String = StringCipher.decode("", "") //默认值
    @JvmField val STRING_349: String = StringCipher.decode("", "")
    @JvmField val STRING_350: String = StringCipher.decode("", "")
    @JvmField val STRING_351: String = StringCipher.decode("", "")
    @JvmField val STRING_352: String = StringCipher.decode("", "")
    @JvmField val STRING_353: String = StringCipher.decode("", "")
    @JvmField val STRING_354: String = StringCipher.decode("", "")
    @JvmField val STRING_355: String = StringCipher.decode("", "")
    @JvmField val STRING_356: String = StringCipher.decode("", "")
    @JvmField val STRING_357: String = StringCipher.decode("", "")
    @JvmField val STRING_358: String = StringCipher.decode("", "")
    @JvmField val STRING_359: String = StringCipher.decode("", "")
    @JvmField val STRING_360: String = StringCipher.decode("", "")
    @JvmField val STRING_361: String = StringCipher.decode("", "")
    @JvmField val STRING_362: String = StringCipher.decode("", "")
    @JvmField val STRING_363: String = StringCipher.decode("", "")
    @JvmField val STRING_364: String = StringCipher.decode("", "")
    @JvmField val STRING_365: String = StringCipher.decode("", "")
    @JvmField val STRING_366: String = StringCipher.decode("", "")


    /**
     * The permissionGranted property is read from the stored flag, not taken from the arguments.
     * Two calls with different permission codes therefore report the same granted state until
     * something changes that flag.
     */
    fun trackPermission(permissionType: Int, permissionCode: Int, permissionReason: String? = null) {
        // true is passed to FlagStore as the fallback. Whatever boolean FlagStore returns is sent
        // unchanged as permissionGranted.
        val push = FlagStore.getBoolean(StringCipher.decode("", ""), true)
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.permissionType, permissionType)
            jsonObject.put(ReportKeys.permissionCode, permissionCode)
            jsonObject.put(ReportKeys.permissionGranted, push)
            // The reason is attached only when the code is 14 and the reason is neither null nor
            // empty. Code 14 with reason "" sends only type, code and granted, and so does code 3
            // with any reason. track2 then adds the title.
            if (permissionCode == 14 && !TextUtils.isEmpty(permissionReason)) {
                jsonObject.put(ReportKeys.permissionReason, permissionReason)
            }
            // This payload never contains a title key, so track2 always fills it with the app
            // name.
            track2(ReportEvents.login, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The three nullable strings fall back to "", but the nullable Int arguments are put as they
     * are. JSONObject.put with a null value removes the key, so picNums = null gives an event with
     * no picNums property at all, not a null one.
     */
    fun trackTemplateMake(
        makeResult: Boolean,
        makeTime: Long,
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        // These local fallbacks keep the id, name and category in the payload as strings even when
        // the caller has none. That lets a report tell them apart from the nullable counts, which
        // can be missing.
        val templateId2 = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId2)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.picNums, picNums)
            jsonObject.put(ReportKeys.textNums, textNums)
            jsonObject.put(ReportKeys.videoNums, videoNums)
            jsonObject.put(ReportKeys.alignEditCount, alignEditCount)
            jsonObject.put(ReportKeys.colorEditCount, colorEditCount)
            jsonObject.put(ReportKeys.fontEditCount, fontEditCount)
            jsonObject.put(ReportKeys.makeResult, makeResult)
            jsonObject.put(ReportKeys.makeTime, makeTime)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateSource, templateSource)
            // The last three values have defaults of false, 0 and 0. Callers that leave them out
            // still send these keys with the default values rather than omitting them.
            jsonObject.put(ReportKeys.isUserPreview, isUserPreview)
            jsonObject.put(ReportKeys.previewTime, previewTime)
            jsonObject.put(ReportKeys.changePagerTime, changePagerTime)
            // trackTemplateApply builds almost the same fields and sends a different event. Both
            // methods name the same ReportKeys entries for the shared values, so a key change
            // affects both events.
            track2(ReportEvents.opusMake, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All three arguments are non-null Strings, so each key is always sent. Because title is
     * always present, even an empty title stops track2 from substituting the app name.
     */
    fun trackSimpleEvent(title: String, entryName: String, pageName: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.title, title)
            jsonObject.put(ReportKeys.entryName, entryName)
            jsonObject.put(ReportKeys.pageName, pageName)
            // The event name comes from StringCipher.decode with no input. The same call form
            // picks the event name in several other methods here.
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * dataIndex and isSelected have defaults, and title is optional. The other arguments are
     * always written, with "" standing in for a null id, name or category.
     */
    fun trackContentClick(
        title: String?,
        entryName: String,
        pageName: String,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryName: String?,
        entryIndex: Int,
        dataIndex: Int = -1,
        isSelected: Boolean = false
    ) {
        val templateId2 = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val jsonObject = JSONObject()
            // TextUtils.isEmpty is true for both null and "", so either leaves title out. track2
            // then writes the app name as the title.
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put(ReportKeys.title, title)
            }
            jsonObject.put(ReportKeys.entryName, entryName)
            jsonObject.put(ReportKeys.pageName, pageName)
            jsonObject.put(ReportKeys.templateId, templateId2)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.entryIndex, entryIndex)
            jsonObject.put(ReportKeys.isSelected, isSelected)
            // The value is true exactly when ChannelConfig returns a non-empty custom activity
            // channel. Both a null and an empty channel give false.
            jsonObject.put(ReportKeys.isNatureUser, !TextUtils.isEmpty(ChannelConfig.getCustomActivityChannel()))
            // -1 is the default and acts as "no index". dataIndex 0 is sent, while -1 leaves the
            // key out.
            if (dataIndex != -1) {
                jsonObject.put(ReportKeys.waterMask, dataIndex)
            }
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册超级属性
     */
    fun registerSuperIntProperty(isUnlocked: Int, testBuckets: String) {
        // Registers two values as SDK super properties. The SDK attaches registered super
        // properties to every event tracked after this call, including all events sent through
        // track2, until they are registered again with new values.
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), isUnlocked)
            jsonObject.put(StringCipher.decode("", ""), testBuckets)
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same three-key payload as trackDownload; only the event differs. count is sent as
     * given, including 0 or negative numbers.
     */
    fun trackShare(sceneId: String, sceneName: String, count: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.sceneId, sceneId)
            jsonObject.put(ReportKeys.sceneName, sceneName)
            jsonObject.put(ReportKeys.count, count)
            track2(ReportEvents.tabExposure, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * configList is skipped only when it is null. An empty string is still sent, which is not how
     * the TextUtils.isEmpty checks in other methods behave.
     */
    fun trackOptionalEvent(configId: Int, configList: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), configId)
            if (configList != null) {
                jsonObject.put(StringCipher.decode("", ""), configList)
            }
            // configId is always present. The event therefore has at least that value plus the
            // title added by track2.
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * status and title are both optional. When both are null or empty, the event carries only the
     * app-name title that track2 adds.
     */
    fun trackLogin(status: String?, title: String? = null) {
        try {
            val jsonObject = JSONObject()
            if (!TextUtils.isEmpty(status)) {
                jsonObject.put(ReportKeys.content, status)
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put(ReportKeys.title, title)
            }
            track2(ReportEvents.videoExposure, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null strings fall back to "", so banner name, address, id and the title are always sent.
     * secondTitle is added only when it is non-empty. multipleLinks is a nullable Boolean, so
     * passing null drops it, because put removes null-valued keys.
     */
    fun trackBannerClick(
        pageTitle: String?,
        bannerName: String?,
        bannerType: Int,
        bannerIndex: Int,
        bannerAddress: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        val pageTitle2 = pageTitle ?: ""
        try {
            val bannerName2 = bannerName ?: ""
            val bannerAddress2 = bannerAddress ?: ""
            // bannerId is copied without a fallback here; its "" fallback is applied where it is
            // put.
            val bannerId2 = bannerId
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.bannerName, bannerName2)
            jsonObject.put(ReportKeys.bannerType, bannerType)
            jsonObject.put(ReportKeys.bannerIndex, bannerIndex)
            jsonObject.put(ReportKeys.bannerAddress, bannerAddress2)
            jsonObject.put(ReportKeys.bannerSource, bannerSource)
            jsonObject.put(ReportKeys.bannerId, bannerId2 ?: "")
            if (!TextUtils.isEmpty(secondTitle)) {
                //判断二级标题不为空上传(记录)
                jsonObject.put(ReportKeys.secondTitle, secondTitle)
            }
            // title is always written, even as "" when pageTitle was null. The app-name default in
            // track2 therefore never applies to banner clicks.
            jsonObject.put(ReportKeys.title, pageTitle2)
            jsonObject.put(ReportKeys.multipleLinks, multipleLinks)
            track2(ReportEvents.bannerClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Start-up setup of profile and super properties. initProfile runs first and can throw. If it
     * does, the broad catch below skips the super-property registration entirely and logs the
     * error, so a profile failure also leaves the channel and user super properties unregistered.
     */
    fun initSensors(application: Application) {
        try {
            val channel = ChannelConfig.readChannel(application)
            val user = UserVipManager.getUserId()
            // The channel is passed as initProfile's first argument and the user id as its second,
            // so inside initProfile globalId holds the channel and channelType holds the user id.
            initProfile(channel, user)
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), StringCipher.decode("", ""))
            jsonObject.put(StringCipher.decode("", ""), StringCipher.decode("", ""))
            // The same channel value is stored under two keys, so both properties always match.
            jsonObject.put(StringCipher.decode("", ""), channel)
            jsonObject.put(StringCipher.decode("", ""), channel)
            jsonObject.put(StringCipher.decode("", ""), user)
            jsonObject.put(StringCipher.decode("", ""), StringCipher.decode("", ""))
            // A null custom activity channel removes this key from the object instead of sending a
            // null value.
            jsonObject.put(StringCipher.decode("", ""), ChannelConfig.getCustomActivityChannel())
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
            // This is reached only when every step above succeeded, including initProfile and the
            // SDK registration.
            Logger.logDebug(TAG, StringCipher.decode("", ""))
        } catch (e: Exception) {
            // Catching Exception, not only JSONException, also covers failures from the channel
            // read, the user id lookup and the SDK calls. The exception's toString is appended to
            // the logged message.
            Logger.logError(TAG, StringCipher.decode("", "") + e)
        }
    }

    /**
     * Unlike trackLogin, status is put without an emptiness check. An empty string is sent as it
     * is, and null removes the key.
     */
    fun trackIdentityEvent(status: String?, title: String? = null) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.content, status)
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put(ReportKeys.title, title)
            }
            track2(ReportEvents.videoClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * title falls back to "", so it is always present and track2 keeps it even when it is empty.
     * exportQuality defaults to 0 and is always sent.
     */
    fun trackTemplateExport(
        title: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isFirstExport: Boolean,
        isWaterMask: Boolean,
        templateLockType: Int?,
        exportQuality: Int = 0,
        tryType: Int = -1
    ) {
        try {
            val title2 = title ?: ""
            val templateId = templateId ?: ""
            val templateName = templateName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.title, title2)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName)
            jsonObject.put(ReportKeys.isFirstExport, isFirstExport)
            jsonObject.put(ReportKeys.waterMask, isWaterMask)
            jsonObject.put(ReportKeys.exportQuality, exportQuality)
            // templateLockType is nullable, and null leaves it out of the event.
            if (templateLockType != null) {
                jsonObject.put(ReportKeys.templateLockType, templateLockType)
            }
            // tryType defaults to -1, and only 0 or more is sent. The default and any other
            // negative value are omitted, so tryType 0 is reported but -1 is not.
            if (tryType >= 0) {
                jsonObject.put(ReportKeys.tryType, tryType)
            }
            track2(ReportEvents.exportTemplate, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same three-property payload as trackIntStringsEvent2 and trackIntStringsEvent3;
     * the three methods differ only in the event they send. The two strings are non-null and
     * always present.
     */
    fun trackIntStringsEvent(
        isVipFlag: Int,
        templateCategoryName: String,
        templateName: String
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), isVipFlag)
            jsonObject.put(StringCipher.decode("", ""), templateCategoryName)
            jsonObject.put(StringCipher.decode("", ""), templateName)
            track2(ReportEvents.sceneAdShow, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * changePagerTime defaults to -1 and is sent only when it is 0 or more. The other counts are
     * always sent. templateName falls back to "".
     */
    fun trackTemplateUse(
        templateType: Int,
        templateName: String?,
        picNums: Int,
        textNums: Int,
        videoNums: Int,
        changePagerTime: Int = -1
    ) {
        try {
            val templateName2 = templateName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.useCount, picNums)
            jsonObject.put(ReportKeys.templateLockType, textNums)
            jsonObject.put(ReportKeys.stepCount, videoNums)
            // With changePagerTime 0 the key is sent with 0, while the default -1 leaves it out.
            if (changePagerTime >= 0) {
                jsonObject.put(ReportKeys.edgeCount, changePagerTime)
            }
            track2(ReportEvents.unlockTemplate, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Has the same shape as trackTemplateMake, without the make result and time and with the two
     * multi flags added. The nullable Int values are dropped when null, and the three strings fall
     * back to "".
     */
    fun trackTemplateApply(
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isTemplateMulti: Boolean = false,
        isUseMulti: Boolean = false,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        // This local shadows the parameter, so every later reference sees the non-null fallback
        // and not the caller's null.
        val templateId = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.picNums, picNums)
            jsonObject.put(ReportKeys.textNums, textNums)
            jsonObject.put(ReportKeys.videoNums, videoNums)
            jsonObject.put(ReportKeys.alignEditCount, alignEditCount)
            jsonObject.put(ReportKeys.colorEditCount, colorEditCount)
            jsonObject.put(ReportKeys.fontEditCount, fontEditCount)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateSource, templateSource)
            jsonObject.put(ReportKeys.isTemplateMulti, isTemplateMulti)
            jsonObject.put(ReportKeys.isUseMulti, isUseMulti)
            jsonObject.put(ReportKeys.isUserPreview, isUserPreview)
            jsonObject.put(ReportKeys.previewTime, previewTime)
            jsonObject.put(ReportKeys.changePagerTime, changePagerTime)
            track2(ReportEvents.makeNext, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * title falls back to "", so a title key is always present and track2 never substitutes the
     * app name. Every other argument is non-null and always sent.
     */
    fun trackMakeDetail(
        title: String?,
        code: Int,
        subCode: Int,
        checked: Boolean,
        videoNums: Int,
        picNums: Int,
        count: Int,
        index: Int,
        label: String,
        level: Int,
        enabled: Boolean,
        amount: Int
    ) {
        val title2 = title ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.title, title2)
            jsonObject.put(StringCipher.decode("", ""), code)
            jsonObject.put(StringCipher.decode("", ""), subCode)
            jsonObject.put(StringCipher.decode("", ""), checked)
            jsonObject.put(StringCipher.decode("", ""), count)
            jsonObject.put(ReportKeys.videoNums, videoNums)
            jsonObject.put(ReportKeys.picNums, picNums)
            jsonObject.put(StringCipher.decode("", ""), index)
            jsonObject.put(StringCipher.decode("", ""), label)
            jsonObject.put(ReportKeys.level, level)
            jsonObject.put(StringCipher.decode("", ""), enabled)
            jsonObject.put(StringCipher.decode("", ""), amount)
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * subIndex and subCount default to -1. Unlike tryType elsewhere, they are sent even at -1, so
     * receivers see -1 rather than a missing key.
     */
    fun trackTemplateResult(
        result: Boolean,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        subIndex: Int = -1,
        subCount: Int = -1
    ) {
        try {
            val templateId2 = templateId ?: ""
            val templateName2 = templateName ?: ""
            val categoryName2 = categoryName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.result, result)
            jsonObject.put(ReportKeys.templateId, templateId2)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            jsonObject.put(ReportKeys.subIndex, subIndex)
            jsonObject.put(ReportKeys.subCount, subCount)
            track2(ReportEvents.templateResult, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * pageKey is put as given, so a null pageKey drops the key. title is sent as entryName with a
     * "" fallback. extraLabel and templateName appear only when they are non-empty. trackSearch
     * builds the same fields without entryName.
     */
    fun trackPageView(
        pageKey: String?,
        statusCode: Int,
        title: String?,
        extraLabel: String? = null,
        templateName: String? = null
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.sessionKey, pageKey)
            jsonObject.put(ReportKeys.statusCode, statusCode)
            jsonObject.put(ReportKeys.entryName, title ?: "")
            if (!TextUtils.isEmpty(extraLabel)) {
                jsonObject.put(ReportKeys.extraLabel, extraLabel)
            }
            if (!TextUtils.isEmpty(templateName)) {
                jsonObject.put(ReportKeys.templateName, templateName)
            }
            // This payload has no title key, so track2 always adds the app name.
            track2(ReportEvents.dialogClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Identical to trackIntStringsEvent except for the event it sends.
     */
    fun trackIntStringsEvent2(
        isVipFlag: Int,
        templateCategoryName: String,
        templateName: String
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), isVipFlag)
            jsonObject.put(StringCipher.decode("", ""), templateCategoryName)
            jsonObject.put(StringCipher.decode("", ""), templateName)
            track2(ReportEvents.sceneAdClickTest, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All five values are non-null and sent under keys from StringCipher.decode. The event carries
     * no title, so track2 adds the app name.
     */
    fun trackTemplateEdit(
        isLocation: Int,
        adjustmentTimes: String,
        isFlip: String,
        count: Int,
        durations: Int
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), isLocation)
            jsonObject.put(StringCipher.decode("", ""), adjustmentTimes)
            jsonObject.put(StringCipher.decode("", ""), isFlip)
            jsonObject.put(StringCipher.decode("", ""), count)
            jsonObject.put(StringCipher.decode("", ""), durations)
            track2(ReportEvents.pushTouchup, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A templateSource below 0 is left out. pageName becomes the title only when it is non-empty;
     * otherwise track2 supplies the app name. entryIndex is a Long, so it is stored as a long.
     */
    fun trackVideoExport(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isFirstMakePriority: Boolean,
        entryIndex: Long,
        pageName: String? = null
    ) {
        val templateId = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            jsonObject.put(StringCipher.decode("", ""), isFirstMakePriority)
            jsonObject.put(StringCipher.decode("", ""), entryIndex)
            if (templateSource >= 0) {
                jsonObject.put(ReportKeys.templateSource, templateSource)
            }
            if (!TextUtils.isEmpty(pageName)) {
                jsonObject.put(ReportKeys.title, pageName)
            }
            track2(ReportEvents.templateDownload, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource is nullable, and null removes its key. The id and name fall back to "".
     */
    fun trackTemplateSelect(templateId: String?, templateType: Int, templateName: String?, templateSource: Int?) {
        val templateId = templateId ?: ""
        val templateName2 = templateName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateSource, templateSource)
            track2(ReportEvents.againMake, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource and tryType are both filtered at 0 or more. For example, templateSource 2
     * with tryType -1 sends the source but no try type.
     */
    fun trackTemplateOpen(
        templateId: String?, templateType: Int, templateName: String?,
        templateSource: Int, templateLockType: Int, tryType: Int = -1
    ) {
        try {
            val templateId = templateId ?: ""
            val templateName2 = templateName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            if (templateSource >= 0) {
                jsonObject.put(ReportKeys.templateSource, templateSource)
            }
            if (tryType >= 0) {
                jsonObject.put(ReportKeys.tryType, tryType)
            }
            track2(ReportEvents.templateBrowse, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike trackTemplateOpen, templateSource is not filtered here. The default -1 is sent as -1,
     * and only null removes the key. pageTitle is non-null, so a title is always present.
     */
    fun trackTemplateDetail(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryName: String?,
        templateSource: Int? = -1,
        pageTitle: String,
        templateLockType: Int,
        tryType: Int = -1
    ) {
        val templateId = templateId ?: ""
        try {
            val templateName2 = templateName ?: ""
            val categoryName2 = categoryName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateSource, templateSource)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.title, pageTitle)
            if (tryType >= 0) {
                jsonObject.put(ReportKeys.tryType, tryType)
            }
            track2(ReportEvents.editTemplate, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the two totals as they are, with no range check; a negative or zero total is reported
     * unchanged.
     */
    fun trackTwoIntEvent(currTotal: Int, oldTotal: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.pageIndex, currTotal)
            jsonObject.put(ReportKeys.pageTotal, oldTotal)
            track2(ReportEvents.upgradeVipShow, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a single boolean under a decoded key. track2 adds the title.
     */
    fun trackBooleanEvent(status: Boolean) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), status)
            track2(ReportEvents.newPush, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateLockType and templateIndex are nullable Int values and drop out of the event when
     * null. templateSource defaults to -1 and is sent at -1. isMute is always sent.
     */
    fun trackMute(
        templateId: String?,
        templateName: String?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int? = -1,
        isMute: Boolean
    ) {
        try {
            val templateId = templateId ?: ""
            val templateName2 = templateName ?: ""
            val categoryName2 = categoryName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            jsonObject.put(ReportKeys.templateSource, templateSource)
            jsonObject.put(StringCipher.decode("", ""), isMute)
            track2(ReportEvents.replaceVideo, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * durations is sent only when it is positive, so the default 0 leaves it out. isSelectAlbum is
     * written as the title whenever it is non-null, even when empty, and track2 then keeps that
     * empty title instead of the app name.
     */
    fun trackPicEdit(
        templateType: Int,
        categoryName: String?,
        nums: Int,
        durations: Int = 0,
        isSelectAlbum: String? = null
    ) {
        try {
            val categoryName2 = categoryName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.pushIndex, nums)
            if (durations > 0) {
                jsonObject.put(ReportKeys.repeatCount, durations)
            }
            isSelectAlbum?.let {
                jsonObject.put(ReportKeys.title, it)
            }
            track2(ReportEvents.topCategory, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every nullable string falls back to "" before the object is built, so all twelve keys are
     * always present. track2 then adds the title because none is set here.
     */
    fun trackTextEdit(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isFavorite: Boolean,
        categoryId: String?,
        tabIndex: Int,
        isSlideEnabled: Boolean,
        extraName: String?,
        dataIndex: Int,
        templateSource: Int,
        extraText: String?,
        templateIndex: Int
    ) {
        val templateId = templateId ?: ""
        val templateName2 = templateName ?: ""
        val extraText2 = extraText ?: ""
        val categoryId2 = categoryId ?: ""
        val extraName2 = extraName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.isFavorite, isFavorite)
            jsonObject.put(ReportKeys.categoryId, categoryId2)
            jsonObject.put(ReportKeys.tabIndex, tabIndex)
            jsonObject.put(ReportKeys.isSlideEnabled, isSlideEnabled)
            jsonObject.put(ReportKeys.extraName, extraName2)
            jsonObject.put(ReportKeys.dataIndex, dataIndex)
            jsonObject.put(ReportKeys.templateLockType, templateSource)
            jsonObject.put(ReportKeys.categoryName, extraText2)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            track2(ReportEvents.opusMakeEdit, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the device id through DeviceIdUtil, using the application context, and the
     * VIP-or-guest status at the moment of the call.
     */
    fun trackDeviceInfo() {
        try {
            val jsonObject = JSONObject()
            val context = AppContext.getInstance()
            jsonObject.put(ReportKeys.deviceId, DeviceIdUtil.getUniqueId(context))
            jsonObject.put(ReportKeys.vipStatus, UserVipManager.isVipOrGuest())
            // Only JSONException is caught, so any other exception from the id or status lookups
            // propagates to the caller.
            track2(ReportEvents.pushSwitch, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * The payload is identical to trackPushOpen; only the event differs. A null title or label is
     * sent as "". A null pushSource drops its key.
     */
    fun trackPush(title: String?, label: String?, pushSource: Int?) {
        val title2 = title ?: ""
        val label2 = label ?: ""
        // The push setting is encoded as 1 when enabled and 2 when not, so 0 never appears in this
        // property.
        val isPushEnabled = if (UserPrefs.isPushEnabled()) 1 else 2
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.isVip, UserVipManager.isVipActive())
            jsonObject.put(ReportKeys.pushTitle, title2)
            jsonObject.put(ReportKeys.pushLabel, label2)
            jsonObject.put(ReportKeys.pushSource, pushSource)
            jsonObject.put(ReportKeys.pushEnabled, isPushEnabled)
            track2(ReportEvents.pushShow, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same optional-field rules as trackPageView but has no entryName. A null pageKey
     * removes its key.
     */
    fun trackSearch(pageKey: String?, statusCode: Int, extraLabel: String? = null, templateName: String? = null) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.sessionKey, pageKey)
            jsonObject.put(ReportKeys.statusCode, statusCode)
            if (!TextUtils.isEmpty(extraLabel)) {
                jsonObject.put(ReportKeys.extraLabel, extraLabel)
            }
            if (!TextUtils.isEmpty(templateName)) {
                jsonObject.put(ReportKeys.templateName, templateName)
            }
            track2(ReportEvents.buyProductDialog, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The local vals shadow id and templateName with non-null copies, so the puts below never
     * receive null for those two.
     */
    fun trackNumberField(id: String?, templateId: Int, templateName: String?, pic: Int) {
        try {
            val id = id ?: ""
            val templateName = templateName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, id)
            jsonObject.put(ReportKeys.templateType, templateId)
            jsonObject.put(ReportKeys.templateName, templateName)
            jsonObject.put(ReportKeys.sourceIndex, pic)
            track2(ReportEvents.opusDelete, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only title and templateName get "" fallbacks. templateId is put as given, so a null removes
     * that key. templateSource, a String here, is written as the title only when non-empty;
     * otherwise track2 adds the app name.
     */
    fun trackTemplateSave(
        title: String?,
        templateName: String?,
        templateId: String?,
        templateType: Int,
        sourceIndex: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: String? = null
    ) {
        try {
            val title = title ?: ""
            val templateName = templateName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, title)
            jsonObject.put(ReportKeys.templateName, templateName)
            jsonObject.put(ReportKeys.categoryName, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateIndex, sourceIndex)
            jsonObject.put(ReportKeys.templateLockType, templateIndex)
            jsonObject.put(ReportKeys.templateSource, templateLockType)
            if (!TextUtils.isEmpty(templateSource)) {
                jsonObject.put(ReportKeys.title, templateSource)
            }
            track2(ReportEvents.templateClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shares its layout with trackTemplateSave and sends the same event. It writes isExport
     * instead of the optional title, and a null templateName falls back to a decoded constant
     * rather than "". Since no title is set, track2 always adds the app name.
     */
    fun trackEditEvent(
        title: String?,
        templateName: String?,
        templateId: String?,
        templateType: Int,
        sourceIndex: Int,
        templateIndex: Int,
        templateLockType: Int,
        isExport: Boolean = false
    ) {
        val title = title ?: ""
        val templateName = templateName ?: StringCipher.decode("", "")
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, title)
            jsonObject.put(ReportKeys.templateName, templateName)
            jsonObject.put(ReportKeys.categoryName, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateIndex, sourceIndex)
            jsonObject.put(ReportKeys.templateLockType, templateIndex)
            jsonObject.put(ReportKeys.templateSource, templateLockType)
            jsonObject.put(ReportKeys.isSlideFlag, isExport)
            track2(ReportEvents.templateClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * reason falls back to "", while desc falls back to DEFAULT_VALUE. state is always sent as
     * given.
     */
    fun trackShareFail(state: Int, reason: String?, desc: String?) {
        val reason = reason ?: ""
        val desc = desc ?: DEFAULT_VALUE
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), state)
            jsonObject.put(StringCipher.decode("", ""), reason)
            jsonObject.put(StringCipher.decode("", ""), desc)
            track2(ReportEvents.openRedPack, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses trackEditEvent's fallbacks (title "" and a decoded constant for templateName) and
     * trackTemplateSave's optional title, and sends its own event. templateId is put without a
     * fallback, so null drops it.
     */
    fun trackTemplateAction(
        title: String?,
        templateName: String?,
        templateId: String?,
        templateType: Int,
        sourceIndex: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: String? = null
    ) {
        val title = title ?: ""
        val templateName = templateName ?: StringCipher.decode("", "")
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, title)
            jsonObject.put(ReportKeys.templateName, templateName)
            jsonObject.put(ReportKeys.categoryName, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateIndex, sourceIndex)
            jsonObject.put(ReportKeys.templateLockType, templateIndex)
            jsonObject.put(ReportKeys.templateSource, templateLockType)
            if (!TextUtils.isEmpty(templateSource)) {
                jsonObject.put(ReportKeys.title, templateSource)
            }
            track2(ReportEvents.templateSlide, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends one event with the id, or "" when it is null, and two ints. trackStringIntsEvent has
     * the same shape but uses other keys and another event.
     */
    fun trackStringIntEvent(templateId: String?, entryIndex: Int, templateSource: Int) {
        try {
            val templateId = templateId ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.categoryId, templateId)
            jsonObject.put(ReportKeys.tabIndex, entryIndex)
            jsonObject.put(ReportKeys.templateType, templateSource)
            track2(ReportEvents.musicReplace, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets one-time profile values, guarded by a stored flag whose fallback is true. The flag is
     * cleared only after profileSetOnce returns, so if a put or the SDK call throws, the flag
     * stays true and the next call tries again. JSONException is declared and not caught, so
     * callers such as initSensors must handle it.
     */
    @Throws(JSONException::class)
    fun initProfile(globalId: String?, channelType: String?) {
        if (!FlagStore.getBoolean(StringCipher.decode("", ""), true)) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decode("", ""), StringCipher.decode("", ""))
        jsonObject.put(StringCipher.decode("", ""), globalId)
        // globalId is written under two keys. When called from initSensors, globalId holds the
        // channel and channelType holds the user id.
        jsonObject.put(StringCipher.decode("", ""), globalId)
        jsonObject.put(StringCipher.decode("", ""), channelType)
        jsonObject.put(StringCipher.decode("", ""), StringCipher.decode("", ""))
        // profileSetOnce asks the SDK to set each profile value only where that profile has no
        // value yet.
        SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        FlagStore.putBoolean(StringCipher.decode("", ""), false)
        Logger.logDebug(TAG, StringCipher.decode("", ""))
    }

    /**
     * Nullable strings fall back to "". templateSource is sent only when it is 0 or more. The
     * remaining ints are always sent.
     */
    fun trackFontUse(
        templateId: String?,
        templateName: String?,
        fontName: String?,
        templateType: Int,
        entryIndex: Int,
        templateIndex: Int,
        templateSource: Int
    ) {
        try {
            val templateId = templateId ?: ""
            val templateName2 = templateName ?: ""
            val fontName2 = fontName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateLockType, templateIndex)
            jsonObject.put(ReportKeys.categoryName, fontName2)
            jsonObject.put(ReportKeys.templateIndex, entryIndex)
            if (templateSource >= 0) {
                jsonObject.put(ReportKeys.templateSource, templateSource)
            }
            track2(ReportEvents.templateCollect, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only amount, source and vipActivity are certain to appear. The other values each pass a
     * filter before they are sent. For example, trackPurchase(30) sends amount 30, source 1 and
     * vipActivity 0 and nothing else, apart from the title added by track2.
     */
    fun trackPurchase(
        amount: Int,
        source: Int = 1,
        templateId: String? = null,
        templateName: String? = null,
        templateType: Int? = -1,
        payment: Int = -1,
        app_vip_activity: Int = 0,
        app_goods_name: String? = null,
        app_goods_id: String? = null
    ) {
        // The var copies are overwritten with the "" fallbacks before the checks. A null id and an
        // empty id are therefore treated alike, and both are left out.
        var templateId = templateId
        var templateName = templateName
        val oTemplateId = templateId ?: ""
        val oTemplateName = templateName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.amount, amount)
            jsonObject.put(ReportKeys.source, source)
            templateId = oTemplateId
            if (!TextUtils.isEmpty(templateId)) {
                jsonObject.put(ReportKeys.templateId, templateId)
            }
            templateName = oTemplateName
            if (!TextUtils.isEmpty(templateName)) {
                jsonObject.put(ReportKeys.templateName, templateName)
            }
            // templateType defaults to -1 and is sent only when it is non-null and at least 0.
            if (templateType != null && templateType >= 0) {
                jsonObject.put(ReportKeys.templateType, templateType)
            }
            // Only 0 and 1 pass this check. payment -1 (the default) or 2 leaves the key out.
            if (payment == 0 || payment == 1) {
                jsonObject.put(ReportKeys.payment, payment)
            }
            jsonObject.put(ReportKeys.vipActivity, app_vip_activity)
            // Goods name and id are sent whenever they are non-null, including empty strings,
            // unlike the id and name checks above.
            app_goods_name?.let { jsonObject.put(ReportKeys.goodsName, it) }
            app_goods_id?.let { jsonObject.put(ReportKeys.goodsId, it) }
            track2(ReportEvents.buyVip, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 上报神策事件
     */
    @Throws(JSONException::class)
    fun track2(eventName: String?, receipt_data: JSONObject) {
        // title counts as present even when its value is empty, so only payloads with no title key
        // get the app name. The caller's object is changed in place, so a JSONObject reused after
        // this call already holds the added title.
        if (!receipt_data.has(ReportKeys.title)) receipt_data.put(ReportKeys.title, AppUtils.getAppName())
        // Every event built in this object reaches the SDK through this call, including those from
        // trackProperties. A change here therefore affects all of them.
        SensorsDataAPI.sharedInstance().track(eventName, receipt_data)
    }

    /**
     * 注册超级属性
     */
    fun registerSuperStringProperty(pagerList: String) {
        // Registers one string as an SDK super property, so it is attached to every event tracked
        // after this call until it is registered again.
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), pagerList)
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateType is nullable and dropped when null. fontName and fontColor fall back to "" and
     * are always sent, while bgColor is sent only when it is non-empty.
     */
    fun trackFontPick(
        templateType: Int?,
        fontName: String?,
        fontIndex: Int,
        fontColor: String?,
        bgColor: String? = null
    ) {
        var fontName = fontName
        fontName = fontName ?: ""
        try {
            val fontColor2: String = fontColor ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateName, templateType)
            jsonObject.put(StringCipher.decode("", ""), fontName)
            jsonObject.put(StringCipher.decode("", ""), fontIndex)
            jsonObject.put(StringCipher.decode("", ""), fontColor2)
            if (!TextUtils.isEmpty(bgColor)) {
                jsonObject.put(StringCipher.decode("", ""), bgColor)
            }
            track2(ReportEvents.fontChoose, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same payload as trackPush, with the 1/2 push-setting encoding and a null
     * pushSource dropped, and sends a different event.
     */
    fun trackPushOpen(title: String?, label: String?, pushSource: Int?) {
        val title2 = title ?: ""
        val label2 = label ?: ""
        val isPushEnabled = if (UserPrefs.isPushEnabled()) 1 else 2
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.isVip, UserVipManager.isVipActive())
            jsonObject.put(ReportKeys.pushTitle, title2)
            jsonObject.put(ReportKeys.pushLabel, label2)
            jsonObject.put(ReportKeys.pushSource, pushSource)
            jsonObject.put(ReportKeys.pushEnabled, isPushEnabled)
            track2(ReportEvents.pushClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All nullable strings fall back to "". templateSource and tryType are sent only when they are
     * 0 or more. isTemplateMulti and the remaining ints are always sent.
     */
    fun trackTemplateUse2(
        templateId: String?,
        templateName: String?, templateType: Int, categoryName: String?,
        templateIndex: Int, pageTitle: String?,
        templateLockType: Int, templateSource: Int, isTemplateMulti: Boolean, tryType: Int = -1
    ) {
        try {
            val templateId = templateId ?: ""
            val categoryName2 = categoryName ?: ""
            val templateName2 = templateName ?: ""
            val pageTitle2 = pageTitle ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateName2)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, categoryName2)
            jsonObject.put(ReportKeys.pageName, templateId)
            jsonObject.put(ReportKeys.templateLockType, templateIndex)
            jsonObject.put(ReportKeys.categoryName, pageTitle2)
            jsonObject.put(ReportKeys.templateIndex, templateLockType)
            if (templateSource >= 0) {
                jsonObject.put(ReportKeys.templateSource, templateSource)
            }
            jsonObject.put(ReportKeys.isMultiFlag, isTemplateMulti)
            if (tryType >= 0) {
                jsonObject.put(ReportKeys.tryType, tryType)
            }
            track2(ReportEvents.startMake, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * name and appName are added only when they are non-empty. With both missing, the event holds
     * four values plus the app-name title from track2.
     */
    fun trackSave(
        ownerId: Int,
        codeIndex: Int,
        flagOpen: Boolean,
        levelIndex: Int,
        name: String? = null,
        appName: String? = null
    ) {
        val name = name ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.ownerId, ownerId)
            jsonObject.put(ReportKeys.codeIndex, codeIndex)
            jsonObject.put(ReportKeys.flagOpen, flagOpen)
            jsonObject.put(ReportKeys.levelIndex, levelIndex)
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put(ReportKeys.templateName, name)
            }
            if (!TextUtils.isEmpty(appName)) {
                jsonObject.put(ReportKeys.templateId, appName)
            }
            track2(ReportEvents.buyPoint, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The first three strings are put as given and drop out when null. Only extraLabel falls back
     * to "", so its key is always present.
     */
    fun trackBannerShow(
        applicationRes: String?,
        pageSes: String?,
        appName: String?,
        extraLabel: String?
    ) {
        try {
            val extraLabel = extraLabel ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.applicationRes, applicationRes)
            jsonObject.put(ReportKeys.pageSes, pageSes)
            jsonObject.put(ReportKeys.isVipFlag, appName)
            jsonObject.put(ReportKeys.templateName, extraLabel)
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Impression event paired with trackBannerClick. It uses the same "" fallbacks and the
     * optional secondTitle. It sends a URL where the click sends an address, and it writes the
     * title first.
     */
    fun trackBannerView(
        pageTitle: String?,
        bannerName: String?,
        bannerIndex: Int,
        bannerType: Int,
        bannerUrl: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        val pageTitle2 = pageTitle ?: ""
        val bannerName2 = bannerName ?: ""
        val bannerUrl2 = bannerUrl ?: ""
        val bannerId2 = bannerId ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.title, pageTitle2)
            jsonObject.put(ReportKeys.bannerName, bannerName2)
            jsonObject.put(ReportKeys.bannerIndex, bannerIndex)
            jsonObject.put(ReportKeys.bannerType, bannerType)
            jsonObject.put(ReportKeys.bannerUrl, bannerUrl2)
            jsonObject.put(ReportKeys.bannerSource, bannerSource)
            if (!TextUtils.isEmpty(secondTitle)) {
                //判断二级标题不为空上传(记录)
                jsonObject.put(ReportKeys.secondTitle, secondTitle)
            }
            jsonObject.put(ReportKeys.bannerId, bannerId2)
            jsonObject.put(ReportKeys.multipleLinks, multipleLinks)
            track2(ReportEvents.bannerExposure, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateIndex and templateLockType are nullable and drop out when null. pageTitle becomes
     * the title only when non-empty; otherwise track2 supplies the app name.
     */
    fun trackSlide(
        templateId: String?,
        templateType: Int,
        categoryName: String?,
        templateName: String?,
        templateIndex: Int?,
        templateLockType: Int?,
        templateSource: Int,
        pageTitle: String? = null,
        isTemplateSlide: Boolean = false
    ) {
        try {
            val templateId = templateId ?: ""
            val categoryName2 = categoryName ?: ""
            val templateName2 = templateName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateId, templateId)
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.categoryName, categoryName2)
            jsonObject.put(ReportKeys.templateName, templateName2)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.templateSource, templateSource)
            jsonObject.put(ReportKeys.isSlideFlag, isTemplateSlide)
            if (!TextUtils.isEmpty(pageTitle)) {
                jsonObject.put(ReportKeys.title, pageTitle)
            }
            track2(ReportEvents.templateExposure, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Three optional ints use the -1 convention: tryType, extraType and mPermissionCode each
     * appear only at 0 or more. A call with tryType 1 and the other two left at their defaults
     * sends only tryType among them. pageName falls back to "" and is always sent.
     */
    fun trackPreviewDetail(
        pageTitle: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isTemplateMulti: Boolean,
        tryType: Int = -1,
        mPermissionCode: Int = -1,
        pageName: String? = null,
        extraType: Int = -1
    ) {
        val pageTitle = pageTitle ?: ""
        val templateName = templateName ?: ""
        val categoryName = categoryName ?: ""
        val pageName = pageName ?: ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.templateName, templateName)
            jsonObject.put(ReportKeys.pageName, pageTitle)
            jsonObject.put(ReportKeys.templateLockType, templateLockType)
            jsonObject.put(ReportKeys.categoryName, categoryName)
            jsonObject.put(ReportKeys.templateIndex, templateIndex)
            if (templateSource >= 0) {
                jsonObject.put(ReportKeys.templateSource, templateSource)
            }
            jsonObject.put(ReportKeys.isMultiFlag, isTemplateMulti)
            jsonObject.put(ReportKeys.extraText, pageName)
            if (tryType >= 0) {
                jsonObject.put(ReportKeys.tryType, tryType)
            }
            if (extraType >= 0) {
                jsonObject.put(ReportKeys.extra1, extraType)
            }
            if (mPermissionCode >= 0) {
                jsonObject.put(ReportKeys.extra2, mPermissionCode)
            }
            track2(ReportEvents.startTryMake, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload shape as trackShare, sent under an event name produced by StringCipher.decode.
     */
    fun trackDownload(ownerId: String, ownerName: String, count: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.sceneId, ownerId)
            jsonObject.put(ReportKeys.sceneName, ownerName)
            jsonObject.put(ReportKeys.count, count)
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Has the same shape as trackStringIntEvent under other keys and another event; a null id is
     * sent as "".
     */
    fun trackStringIntsEvent(templateId: String?, entryIndex: Int, templateSource: Int) {
        try {
            val templateId = templateId ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.extraName, templateId)
            jsonObject.put(ReportKeys.dataIndex, entryIndex)
            jsonObject.put(ReportKeys.templateType, templateSource)
            track2(ReportEvents.filterReplace, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Identical to trackIntStringsEvent except for the event it sends.
     */
    fun trackIntStringsEvent3(
        isVipFlag: Int,
        templateCategoryName: String,
        templateName: String
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), isVipFlag)
            jsonObject.put(StringCipher.decode("", ""), templateCategoryName)
            jsonObject.put(StringCipher.decode("", ""), templateName)
            track2(ReportEvents.sceneAdClick, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The guard works the opposite way to initProfile's: the flag falls back to false and is set
     * to true. It is written before the SDK calls, so if either call throws, the exception is
     * swallowed and later calls return early without trying again.
     */
    fun setUserOnce(channelType: String, key: Int) {
        if (FlagStore.getBoolean(StringCipher.decode("", ""), false)) {
            return
        }
        FlagStore.putBoolean(StringCipher.decode("", ""), true)
        try {
            // The two calls run one after the other inside one try, so a throw from the first
            // skips the second.
            SensorsDataAPI.sharedInstance().profileSetOnce(StringCipher.decode("", ""), channelType)
            SensorsDataAPI.sharedInstance().profileSetOnce(StringCipher.decode("", ""), key)
        } catch (e: Exception) {
            //ignored
        }
    }

    /**
     * Same pattern as trackOptionalEvent. params is left out only when null, and an empty string
     * is still sent.
     */
    fun trackOptionalIntEvent(configId: Int, params: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringCipher.decode("", ""), configId)
            if (params != null) {
                jsonObject.put(StringCipher.decode("", ""), params)
            }
            track2(StringCipher.decode("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * title is added only when non-null. An empty string is still written, and it stops track2
     * from using the app name.
     */
    fun trackTemplateShare(templateType: Int, categoryName: String?, templateIndex: Int, title: String? = null) {
        try {
            val categoryName = categoryName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(ReportKeys.templateType, templateType)
            jsonObject.put(ReportKeys.categoryName, categoryName)
            jsonObject.put(ReportKeys.pushIndex, templateIndex)
            title?.let { jsonObject.put(ReportKeys.title, it) }
            track2(ReportEvents.chooseCategory, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reacts to the first SDK event named "launched" by unregistering itself and logging once. Any
     * other event passes through untouched.
     */
    class SensorsEventListener : EventListener {
        @Throws(Exception::class)
        override fun eventCallback(eventJson: JSONObject) {
            // optString returns "" when the event key is missing, so such events never match.
            // Keeping the literal on the left keeps the comparison from failing on a null.
            if ("launched" == eventJson.optString("event")) {
                // After removal, later events no longer reach this instance, so the log below runs
                // at most once per listener.
                SensorsDataAPI.sharedInstance().removeEventListener(this)
                Logger.logDebug(TAG, StringCipher.decode("", ""))
            }
        }
    }

    /**
     * Adds a new listener on each call while the flag reads true, its fallback. This method never
     * clears the flag, so repeated calls register several listeners, and each one removes itself
     * on the next launched event.
     */
    fun initUserListener() {
        if (!FlagStore.getBoolean(StringCipher.decode("", ""), true)) {
            return
        }
        val listener = SensorsEventListener()
        SensorsDataAPI.sharedInstance().addEventListener(listener)
        Logger.logDebug(TAG, StringCipher.decode("", ""))
    }

    /** One event with the given properties; a property whose value is null is left out. */
    fun trackProperties(eventName: String?, vararg properties: Pair<String, Any?>) {
        // Properties are put in argument order, so a key given twice keeps its last non-null
        // value. With no properties, the event carries only the title added by track2. A
        // non-finite Double value makes put throw, and the catch below then drops the event.
        try {
            val jsonObject = JSONObject()
            for ((key, value) in properties) {
                if (value != null) {
                    jsonObject.put(key, value)
                }
            }
            track2(eventName, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** A property sent with every later event. */
    fun registerSuperProperty(key: String, value: Any?) {
        // A null value yields an empty JSONObject, because put removes null-valued keys, so the
        // SDK receives an object with no entries.
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().put(key, value))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event with no properties of its own. Its only property is the app-name title from
     * track2.
     */
    fun trackEvent(eventName: String?) = trackProperties(eventName)

    /**
     * Maps the arguments onto NiceKeys and lets trackProperties drop the nulls. For example, an ad
     * event with a page source "home", a null effect id and product id 3 sends the source and
     * product id and omits the effect id, failure message, tab name and position.
     */
    fun trackAdEvent(
        adEvent: String?, trackPageFrom: String?, effectId: String?, adProductId: Any?, loadFailMsg: Any? = null,
        tabName: String? = null, position: Any? = null
    ) = trackProperties(
        adEvent, NiceKeys.APP_TEMPLATE_TYPE to trackPageFrom, NiceKeys.APP_TEMPLATE to effectId,
        NiceKeys.ADPOS_ID to adProductId, NiceKeys.FAIL_REASON to loadFailMsg, NiceKeys.PAGE_NAME to tabName,
        NiceKeys.CORE_EVENT to position
    )

    /**
     * A null source sends the event without the start-source property.
     */
    fun trackLaunchSource(source: String?) =
        trackProperties(StringCipher.decode("", ""), NiceKeys.ACTIVE_START_SOURCE to source)

    /**
     * The result is sent under CORE_EVENT; null leaves the event with only the title.
     */
    fun trackConfigLoaded(result: String?) = trackProperties(StringCipher.decode("", ""), NiceKeys.CORE_EVENT to result)

    /**
     * Event with no properties apart from the title from track2.
     */
    fun trackPrivacyDialogClick() = trackProperties(StringCipher.decode("", ""))

    /**
     * The agreement flag is sent as a boolean under CORE_EVENT. The same key carries different
     * values in the other one-line events here.
     */
    fun trackPrivacyCheck(agreed: Boolean) = trackProperties(StringCipher.decode("", ""), NiceKeys.CORE_EVENT to agreed)

    /**
     * Reports success as a boolean under CORE_EVENT, the same key that trackPrivacyCheck and
     * trackConfigLoaded use.
     */
    fun trackVideoPlayResult(success: Boolean) =
        trackProperties(StringCipher.decode("", ""), NiceKeys.CORE_EVENT to success)

    /**
     * Registered as a super property, so every later event carries the WeChat install state until
     * it is registered again.
     */
    fun setWeChatInstalled(installed: Boolean) = registerSuperProperty(NiceKeys.IS_INSTALL_WECHAT, installed)

    /**
     * Works like setWeChatInstalled, storing the Alipay install state under its own key.
     */
    fun setAlipayInstalled(installed: Boolean) = registerSuperProperty(NiceKeys.IS_INSTALL_ALIPAY, installed)
}
