/*
 * Pairs an int message code with a typed payload, so receivers can tell events apart by code
 * before reading the object. Both fields are mutable.
 */
package bririvio.newlife.base;

public class EventBusTypeObj<T> {

    private int mMsg;
    private T object;

    public EventBusTypeObj(int msg, T object) {
        this.mMsg = msg;
        this.object = object;
    }

    public int getMsg() {
        return mMsg;
    }

    public void setMsg(int msg) {
        this.mMsg = msg;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
