// Stand-in for the app's hosts (stub server): one answer to one kind of request.
package stubserver;

import java.io.IOException;

/**
 * Answers one request; the handler reads the request from the Call and writes the answer to it.
 */
public interface Route {

    void handle(Call call) throws IOException;
}
