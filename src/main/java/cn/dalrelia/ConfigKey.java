package cn.dalrelia;

/**
 * @ClassName: ConfigKey
 * @Description: 配置信息枚举
 */
public enum ConfigKey {

    /**
     * 表示输入是否加密.
     */
    IS_ENCRYPT,

    /**
     * 表示键盘生成是否为简易键盘样式.
     */
    IS_NUMPAD,

    /**
     * 表示是否监视键盘外部输入.
     */
    IS_WATCH_OUTSIDE,

    /**
     * 表示是否乱序键盘.
     */
    IS_REORDER,

    /**
     * 输入最大长度.
     */
    MAX_LENGTH,

    /**
     * 键盘打开的动画类型.
     */
    KEYBOARD_SHOW_ACTION,

    /**
     * 键盘收回的动画类型.
     */
    KEYBOARD_HIDE_ACTION,

    /**
     * 输入校验正则表达式.
     */
    INPUT_REGEX,

    /**
     * 最终匹配正则表达式.
     */
    MATCH_REGEX,

    /**
     * 加密密钥.
     */
    CIPHER_KEY,

    /**
     * 键盘键值类型.
     */
    KEY_TYPE,

    /**
     * the number/character/symbol/backspace/shift/done button need to press before input.
     */
    IS_BUTTON_NEED_PRESS;

}
