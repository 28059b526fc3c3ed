/*
 * Distinct int codes 2000 through 2006, one per list kind, for telling event messages apart.
 */
package bririvio.newlife.base;

public interface CommonEventBus {
    int EVENTBUS_GOALLIST = 2000;
    int EVENTBUS_MONTHLYLIST = 2001;
    int EVENTBUS_MONTHLYTEAMLIST = 2002;
    int EVENTBUS_INVENTORYLIST = 2003;
    int EVENTBUS_INVENTORYTEAMLIST = 2004;
    int EVENTBUS_PERSONALLIST = 2005;
    int EVENTBUS_OFFERSLIST = 2006;
}
