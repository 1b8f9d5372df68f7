/*
 * Builds the emoji tables once, when the class is first initialized: code point to drawable, text
 * code to drawable, bracketed name to text code, and a combined Emoji list. The static block fills
 * the three maps first. insertIntoEmoji then walks the name map and the code-point map to fill the
 * list, so it has to run last. All four collections are public, static and mutable, so every
 * caller shares the same instances and sees any change another caller makes.
 */
package com.garlatro.emojicon;

import com.garlatro.emojicon.emoji.Emoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiConfig {
    /**
     * Keyed by int code point and valued by drawable id; as a LinkedHashMap it keeps insertion
     * order, which is the order these entries later take in sEmojiconList.
     */
    public final static Map<Integer, Integer> sSoftBanksMap = new LinkedHashMap<>();
    /**
     * Text code to drawable id. It is only used for lookups, so a HashMap without ordering is
     * enough. Its keys must match the values of sQQEmojiNameMap character for character, or the
     * matching name is left out of the list.
     */
    public final static Map<String, Integer> sQQEmojiMap = new HashMap<>();
    /**
     * Bracketed display name to text code. Its insertion order sets the order of the named entries
     * in sEmojiconList, and putting an existing key again replaces the code but keeps the entry's
     * first position.
     */
    public final static Map<String, String> sQQEmojiNameMap = new LinkedHashMap<>();
    /**
     * Filled only by insertIntoEmoji: named entries come first, then the unnamed code-point
     * entries, so it holds at most 105 + 13 items.
     */
    public final static List<Emoji> sEmojiconList = new ArrayList<>();

    static {
        // The field initializers above run before this block because they come first in the
        // source, so the maps exist by now; moving the block above the fields would leave them
        // null here.
        initSoftBanks();
        initQQEmojicon();
        initQQEmojiconName();

        // Has to follow the three init calls because it reads all three maps; run earlier, it
        // would find them empty and leave the list empty.
        insertIntoEmoji();
    }

    /**
     * Every key here is an int code point below 0x10000, mapped to a drawable id; insertIntoEmoji
     * turns each key into a one-character string.
     */
    private static void initSoftBanks() {
        //微笑
        sSoftBanksMap.put(0xe415, R.drawable.emoji_1f604);
        //口罩
        sSoftBanksMap.put(0xe40c, R.drawable.emoji_1f637);
        //爆笑
        sSoftBanksMap.put(0xe412, R.drawable.emoji_1f602);
        //调皮
        sSoftBanksMap.put(0xe409, R.drawable.emoji_1f61d);
        //臭美
        sSoftBanksMap.put(0xe40d, R.drawable.emoji_1f633);
        //惊恐
        sSoftBanksMap.put(0xe107, R.drawable.emoji_1f631);
        //愁
        sSoftBanksMap.put(0xe403, R.drawable.emoji_1f614);
        //愤怒
        sSoftBanksMap.put(0xe40e, R.drawable.emoji_1f612);
        //鬼
        sSoftBanksMap.put(0xe11b, R.drawable.emoji_1f47b);
        //祈祷
        sSoftBanksMap.put(0xe41d, R.drawable.emoji_1f64f);
        //肌肉
        sSoftBanksMap.put(0xe14c, R.drawable.emoji_1f4aa);
        //庆祝
        sSoftBanksMap.put(0xe312, R.drawable.emoji_1f389);
        //礼物
        sSoftBanksMap.put(0xe112, R.drawable.emoji_1f381);
    }

    /**
     * Makes 105 put calls, each mapping a text code to its own drawable. Characters such as ':',
     * '(' and '|' in the codes have no special meaning here, because the codes are only used as
     * literal map keys.
     */
    private static void initQQEmojicon() {
        // Keys match exactly and are case-sensitive, so "/::d" and "/::D" are separate faces with
        // separate drawables.
        sQQEmojiMap.put("/::)", R.drawable.expression_1);
        sQQEmojiMap.put("/::~", R.drawable.expression_2);
        sQQEmojiMap.put("/::B", R.drawable.expression_3);
        sQQEmojiMap.put("/::|", R.drawable.expression_4);
        sQQEmojiMap.put("/:8-)", R.drawable.expression_5);
        sQQEmojiMap.put("/::<", R.drawable.expression_6);
        sQQEmojiMap.put("/::$", R.drawable.expression_7);
        sQQEmojiMap.put("/::X", R.drawable.expression_8);
        sQQEmojiMap.put("/::Z", R.drawable.expression_9);
        sQQEmojiMap.put("/::'(", R.drawable.expression_10);
        sQQEmojiMap.put("/::-|", R.drawable.expression_11);
        sQQEmojiMap.put("/::@", R.drawable.expression_12);
        sQQEmojiMap.put("/::P", R.drawable.expression_13);
        sQQEmojiMap.put("/::D", R.drawable.expression_14);
        sQQEmojiMap.put("/::O", R.drawable.expression_15);
        sQQEmojiMap.put("/::(", R.drawable.expression_16);
        sQQEmojiMap.put("/::+", R.drawable.expression_17);
        sQQEmojiMap.put("/:--b", R.drawable.expression_18);
        sQQEmojiMap.put("/::Q", R.drawable.expression_19);
        sQQEmojiMap.put("/::T", R.drawable.expression_20);
        sQQEmojiMap.put("/:,@P", R.drawable.expression_21);
        sQQEmojiMap.put("/:,@-D", R.drawable.expression_22);
        sQQEmojiMap.put("/::d", R.drawable.expression_23);
        sQQEmojiMap.put("/:,@o", R.drawable.expression_24);
        sQQEmojiMap.put("/::g", R.drawable.expression_25);
        sQQEmojiMap.put("/:|-)", R.drawable.expression_26);
        sQQEmojiMap.put("/::!", R.drawable.expression_27);
        sQQEmojiMap.put("/::L", R.drawable.expression_28);
        sQQEmojiMap.put("/::>", R.drawable.expression_29);
        sQQEmojiMap.put("/::,@", R.drawable.expression_30);
        sQQEmojiMap.put("/:,@f", R.drawable.expression_31);
        sQQEmojiMap.put("/::-S", R.drawable.expression_32);
        sQQEmojiMap.put("/:?", R.drawable.expression_33);
        sQQEmojiMap.put("/:,@x", R.drawable.expression_34);
        sQQEmojiMap.put("/:,@@", R.drawable.expression_35);
        sQQEmojiMap.put("/::8", R.drawable.expression_36);
        sQQEmojiMap.put("/:,@!", R.drawable.expression_37);
        sQQEmojiMap.put("/:!!!", R.drawable.expression_38);
        sQQEmojiMap.put("/:xx", R.drawable.expression_39);
        sQQEmojiMap.put("/:bye", R.drawable.expression_40);
        sQQEmojiMap.put("/:wipe", R.drawable.expression_41);
        sQQEmojiMap.put("/:dig", R.drawable.expression_42);
        sQQEmojiMap.put("/:handclap", R.drawable.expression_43);
        sQQEmojiMap.put("/:&-(", R.drawable.expression_44);
        sQQEmojiMap.put("/:B-)", R.drawable.expression_45);
        sQQEmojiMap.put("/:<@", R.drawable.expression_46);
        sQQEmojiMap.put("/:@>", R.drawable.expression_47);
        sQQEmojiMap.put("/::-O", R.drawable.expression_48);
        sQQEmojiMap.put("/:>-|", R.drawable.expression_49);
        sQQEmojiMap.put("/:P-(", R.drawable.expression_50);
        sQQEmojiMap.put("/::'|", R.drawable.expression_51);
        sQQEmojiMap.put("/:X-)", R.drawable.expression_52);
        sQQEmojiMap.put("/::*", R.drawable.expression_53);
        sQQEmojiMap.put("/:@x", R.drawable.expression_54);
        sQQEmojiMap.put("/:8*", R.drawable.expression_55);
        sQQEmojiMap.put("/:pd", R.drawable.expression_56);
        sQQEmojiMap.put("/:<W>", R.drawable.expression_57);
        sQQEmojiMap.put("/:beer", R.drawable.expression_58);
        sQQEmojiMap.put("/:basketb", R.drawable.expression_59);
        sQQEmojiMap.put("/:oo", R.drawable.expression_60);
        sQQEmojiMap.put("/:coffee", R.drawable.expression_61);
        sQQEmojiMap.put("/:eat", R.drawable.expression_62);
        sQQEmojiMap.put("/:pig", R.drawable.expression_63);
        sQQEmojiMap.put("/:rose", R.drawable.expression_64);
        sQQEmojiMap.put("/:fade", R.drawable.expression_65);
        sQQEmojiMap.put("/:showlove", R.drawable.expression_66);
        sQQEmojiMap.put("/:heart", R.drawable.expression_67);
        sQQEmojiMap.put("/:break", R.drawable.expression_68);
        sQQEmojiMap.put("/:cake", R.drawable.expression_69);
        sQQEmojiMap.put("/:li", R.drawable.expression_70);
        sQQEmojiMap.put("/:bome", R.drawable.expression_71);
        sQQEmojiMap.put("/:kn", R.drawable.expression_72);
        sQQEmojiMap.put("/:footb", R.drawable.expression_73);
        sQQEmojiMap.put("/:ladybug", R.drawable.expression_74);
        sQQEmojiMap.put("/:shit", R.drawable.expression_75);
        sQQEmojiMap.put("/:moon", R.drawable.expression_76);
        sQQEmojiMap.put("/:sun", R.drawable.expression_77);
        sQQEmojiMap.put("/:gift", R.drawable.expression_78);
        sQQEmojiMap.put("/:hug", R.drawable.expression_79);
        sQQEmojiMap.put("/:strong", R.drawable.expression_80);
        sQQEmojiMap.put("/:weak", R.drawable.expression_81);
        sQQEmojiMap.put("/:share", R.drawable.expression_82);
        sQQEmojiMap.put("/:v", R.drawable.expression_83);
        sQQEmojiMap.put("/:@)", R.drawable.expression_84);
        sQQEmojiMap.put("/:jj", R.drawable.expression_85);
        sQQEmojiMap.put("/:@@", R.drawable.expression_86);
        sQQEmojiMap.put("/:bad", R.drawable.expression_87);
        sQQEmojiMap.put("/:lvu", R.drawable.expression_88);
        sQQEmojiMap.put("/:no", R.drawable.expression_89);
        sQQEmojiMap.put("/:ok", R.drawable.expression_90);
        sQQEmojiMap.put("/:love", R.drawable.expression_91);
        sQQEmojiMap.put("/:<L>", R.drawable.expression_92);
        sQQEmojiMap.put("/:jump", R.drawable.expression_93);
        sQQEmojiMap.put("/:shake", R.drawable.expression_94);
        sQQEmojiMap.put("/:<O>", R.drawable.expression_95);
        sQQEmojiMap.put("/:circle", R.drawable.expression_96);
        sQQEmojiMap.put("/:kotow", R.drawable.expression_97);
        sQQEmojiMap.put("/:turn", R.drawable.expression_98);
        sQQEmojiMap.put("/:skip", R.drawable.expression_99);
        sQQEmojiMap.put("/:oY", R.drawable.expression_100);
        sQQEmojiMap.put("/:#-0", R.drawable.expression_101);
        sQQEmojiMap.put("/:hiphot", R.drawable.expression_102);
        sQQEmojiMap.put("/:kiss", R.drawable.expression_103);
        sQQEmojiMap.put("/:<&", R.drawable.expression_104);
        sQQEmojiMap.put("/:&>", R.drawable.expression_105);
    }

    /**
     * Each value must appear as a key in sQQEmojiMap, since one face is defined by an entry in
     * both maps; adding a face means adding to both methods. Names keep their square brackets, and
     * insertIntoEmoji stores that bracketed form as the Emoji name.
     */
    private static void initQQEmojiconName() {
        sQQEmojiNameMap.put("[微笑]", "/::)");
        sQQEmojiNameMap.put("[撇嘴]", "/::~");
        sQQEmojiNameMap.put("[色]", "/::B");
        sQQEmojiNameMap.put("[发呆]", "/::|");
        sQQEmojiNameMap.put("[得意]", "/:8-)");
        sQQEmojiNameMap.put("[流泪]", "/::<");
        sQQEmojiNameMap.put("[害羞]", "/::$");
        sQQEmojiNameMap.put("[闭嘴]", "/::X");
        sQQEmojiNameMap.put("[睡]", "/::Z");
        sQQEmojiNameMap.put("[大哭]", "/::'(");
        sQQEmojiNameMap.put("[尴尬]", "/::-|");
        sQQEmojiNameMap.put("[发怒]", "/::@");
        sQQEmojiNameMap.put("[调皮]", "/::P");
        sQQEmojiNameMap.put("[呲牙]", "/::D");
        sQQEmojiNameMap.put("[惊讶]", "/::O");
        sQQEmojiNameMap.put("[难过]", "/::(");
        sQQEmojiNameMap.put("[酷]", "/::+");
        sQQEmojiNameMap.put("[冷汗]", "/:--b");
        sQQEmojiNameMap.put("[抓狂]", "/::Q");
        sQQEmojiNameMap.put("[吐]", "/::T");
        sQQEmojiNameMap.put("[偷笑]", "/:,@P");
        sQQEmojiNameMap.put("[愉快]", "/:,@-D");
        sQQEmojiNameMap.put("[白眼]", "/::d");
        sQQEmojiNameMap.put("[傲慢]", "/:,@o");
        sQQEmojiNameMap.put("[饥饿]", "/::g");
        sQQEmojiNameMap.put("[困]", "/:|-)");
        sQQEmojiNameMap.put("[惊恐]", "/::!");
        sQQEmojiNameMap.put("[流汗]", "/::L");
        sQQEmojiNameMap.put("[憨笑]", "/::>");
        sQQEmojiNameMap.put("[悠闲]", "/::,@");
        sQQEmojiNameMap.put("[奋斗]", "/:,@f");
        sQQEmojiNameMap.put("[咒骂]", "/::-S");
        sQQEmojiNameMap.put("[疑问]", "/:?");
        sQQEmojiNameMap.put("[嘘]", "/:,@x");
        sQQEmojiNameMap.put("[晕]", "/:,@@");
        sQQEmojiNameMap.put("[疯了]", "/::8");
        sQQEmojiNameMap.put("[衰]", "/:,@!");
        sQQEmojiNameMap.put("[骷髅]", "/:!!!");
        sQQEmojiNameMap.put("[敲打]", "/:xx");
        sQQEmojiNameMap.put("[再见]", "/:bye");
        sQQEmojiNameMap.put("[擦汗]", "/:wipe");
        sQQEmojiNameMap.put("[抠鼻]", "/:dig");
        sQQEmojiNameMap.put("[鼓掌]", "/:handclap");
        sQQEmojiNameMap.put("[糗大了]", "/:&-(");
        sQQEmojiNameMap.put("[坏笑]", "/:B-)");
        sQQEmojiNameMap.put("[左哼哼]", "/:<@");
        sQQEmojiNameMap.put("[右哼哼]", "/:@>");
        sQQEmojiNameMap.put("[哈欠]", "/::-O");
        sQQEmojiNameMap.put("[鄙视]", "/:>-|");
        sQQEmojiNameMap.put("[委屈]", "/:P-(");
        sQQEmojiNameMap.put("[快哭了]", "/::'|");
        sQQEmojiNameMap.put("[阴险]", "/:X-)");
        sQQEmojiNameMap.put("[亲亲]", "/::*");
        sQQEmojiNameMap.put("[吓]", "/:@x");
        sQQEmojiNameMap.put("[可怜]", "/:8*");
        sQQEmojiNameMap.put("[菜刀]", "/:pd");
        sQQEmojiNameMap.put("[西瓜]", "/:<W>");
        sQQEmojiNameMap.put("[啤酒]", "/:beer");
        sQQEmojiNameMap.put("[篮球]", "/:basketb");
        sQQEmojiNameMap.put("[乒乓]", "/:oo");
        sQQEmojiNameMap.put("[咖啡]", "/:coffee");
        sQQEmojiNameMap.put("[饭]", "/:eat");
        sQQEmojiNameMap.put("[猪头]", "/:pig");
        sQQEmojiNameMap.put("[玫瑰]", "/:rose");
        sQQEmojiNameMap.put("[凋谢]", "/:fade");
        sQQEmojiNameMap.put("[嘴唇]", "/:showlove");
        sQQEmojiNameMap.put("[爱心]", "/:heart");
        sQQEmojiNameMap.put("[心碎]", "/:break");
        sQQEmojiNameMap.put("[蛋糕]", "/:cake");
        sQQEmojiNameMap.put("[闪电]", "/:li");
        sQQEmojiNameMap.put("[炸弹]", "/:bome");
        sQQEmojiNameMap.put("[刀]", "/:kn");
        sQQEmojiNameMap.put("[足球]", "/:footb");
        sQQEmojiNameMap.put("[瓢虫]", "/:ladybug");
        sQQEmojiNameMap.put("[便便]", "/:shit");
        sQQEmojiNameMap.put("[月亮]", "/:moon");
        sQQEmojiNameMap.put("[太阳]", "/:sun");
        sQQEmojiNameMap.put("[礼物]", "/:gift");
        sQQEmojiNameMap.put("[拥抱]", "/:hug");
        sQQEmojiNameMap.put("[强]", "/:strong");
        sQQEmojiNameMap.put("[弱]", "/:weak");
        sQQEmojiNameMap.put("[握手]", "/:share");
        sQQEmojiNameMap.put("[胜利]", "/:v");
        sQQEmojiNameMap.put("[抱拳]", "/:@)");
        sQQEmojiNameMap.put("[勾引]", "/:jj");
        sQQEmojiNameMap.put("[拳头]", "/:@@");
        sQQEmojiNameMap.put("[差劲]", "/:bad");
        sQQEmojiNameMap.put("[爱你]", "/:lvu");
        // Latin names such as [NO] and [OK] are stored and matched as written, in uppercase.
        sQQEmojiNameMap.put("[NO]", "/:no");
        sQQEmojiNameMap.put("[OK]", "/:ok");
        sQQEmojiNameMap.put("[爱情]", "/:love");
        sQQEmojiNameMap.put("[飞吻]", "/:<L>");
        sQQEmojiNameMap.put("[跳跳]", "/:jump");
        sQQEmojiNameMap.put("[发抖]", "/:shake");
        sQQEmojiNameMap.put("[怄火]", "/:<O>");
        sQQEmojiNameMap.put("[转圈]", "/:circle");
        sQQEmojiNameMap.put("[磕头]", "/:kotow");
        sQQEmojiNameMap.put("[回头]", "/:turn");
        sQQEmojiNameMap.put("[跳绳]", "/:skip");
        sQQEmojiNameMap.put("[投降]", "/:oY");
        sQQEmojiNameMap.put("[激动]", "/:#-0");
        sQQEmojiNameMap.put("[乱舞]", "/:hiphot");
        sQQEmojiNameMap.put("[献吻]", "/:kiss");
        sQQEmojiNameMap.put("[左太极]", "/:<&");
        sQQEmojiNameMap.put("[右太极]", "/:&>");
    }

    /**
     * Fills the list from the three maps and returns nothing. It never clears the list first, so a
     * second call would append a second copy of every entry.
     */
    private static void insertIntoEmoji() {
        // Walks the names in insertion order. For example, "[微笑]" has code "/::)", which
        // sQQEmojiMap maps to expression_1, so the result is an Emoji named "[微笑]" with char
        // string "/::)" and that drawable.
        for (Map.Entry<String, String> entry : EmojiConfig.sQQEmojiNameMap.entrySet()) {
            // A name whose code has no drawable is skipped without any notice, so a typo in either
            // map quietly drops that face from the list.
            if (EmojiConfig.sQQEmojiMap.containsKey(entry.getValue())) {
                Emoji emoji = new Emoji();
                emoji.setName(entry.getKey());
                emoji.setCharString((entry.getValue()));
                emoji.setDrawableId(EmojiConfig.sQQEmojiMap.get(entry.getValue()));
                EmojiConfig.sEmojiconList.add(emoji);
            }
        }

        // These entries get no setName call, only a char string and a drawable id, and they are
        // added after all the named entries.
        for (Map.Entry<Integer, Integer> entry : EmojiConfig.sSoftBanksMap.entrySet()) {
            Emoji emoji = new Emoji();
            // Character.toChars returns one char for a code point below 0x10000 and a surrogate
            // pair above it. Taking element 0 keeps the whole character only in the first case, so
            // keys must stay below that bound. For 0xe415 the array has a single char, which gives
            // a one-character string.
            emoji.setCharString(String.valueOf(Character.toChars(entry.getKey())[0]));
            emoji.setDrawableId(entry.getValue());
            EmojiConfig.sEmojiconList.add(emoji);
        }
    }
}
