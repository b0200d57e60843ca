/*
 * Holds the executors and listener shared by requests and builds a PendingRequest2 for one query.
 * The factory passes itself in, along with the tag, the query itself and a one-element list
 * holding it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestFactory {

  public static final RequestOptions defaultOptions = RequestOptions.DEFAULT;

  public final DelegatingExecutorService config;
  public final ScheduledExecutorService executor;
  public final RequestListener listener;

  public RequestFactory(DelegatingExecutorService config, ScheduledExecutorService executor, RequestListener listener) {
    this.config = config;
    this.executor = executor;
    this.listener = listener;
  }

  /**
   * Creates a PendingRequest for the provided query.
   *
   * @return a new PendingRequest.
   */
  public final PendingRequest2 newRequest(Query query, Object tag) {
    List list = Collections.singletonList(query);
    return new PendingRequest2(this, tag, null, query, list, query);
  }
}
