/*
 * Defines the numeric message-type codes and maps each one to the WechatBaseData class for that
 * type, so a code can be turned into a concrete class.
 */
package com.garlatro.worknamecard.model.gson;

import java.util.HashMap;
import java.util.Map;

public interface WechatBaseData {
   int SYSTEM = 0;
   int TEXT = 1;
   int IMAGE = 2;
   int AUDIO = 3;
   int LOCATION = 4;
   int NEWS = 5;
   int TIME = 10000;

   /**
    * Several codes share a class: SYSTEM, TEXT and TIME all map to WechatTextData. A code that is
    * not listed, such as 6, makes get return null. The map is a mutable HashMap shared as an
    * interface constant.
    */
   Map<Integer, Class<? extends WechatBaseData>> TYPE_MAP = new HashMap<Integer,
           Class<? extends WechatBaseData>>() {{
      put(WechatBaseData.SYSTEM, WechatTextData.class);
      put(WechatBaseData.TEXT, WechatTextData.class);
      put(WechatBaseData.IMAGE, WechatImageData.class);
      put(WechatBaseData.AUDIO, WechatAudioData.class);
      put(WechatBaseData.LOCATION, WechatLocationData.class);
      put(WechatBaseData.NEWS, WechatNewsData.class);
      put(WechatBaseData.TIME, WechatTextData.class);
   }};
}
