/*
 * A callback with no arguments and no result that the keyboard stores in its settings and calls
 * when it opens or closes.
 */
package cn.bqd.dalrelia;

/**
 * @ClassName: doAction
 * @Description: 键盘打开/收回时执行的动作 (DalreLiaEdit.setKeyBoardShowAction/setKeyBoardHideAction). The
 *               keyboard runs it on the main thread each time it opens or closes.
 */
public interface doAction {

    void doActionFunction();

}
