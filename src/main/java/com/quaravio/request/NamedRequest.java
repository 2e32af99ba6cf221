/*
 * Base for requests keyed by a name; when a call ends with a positive errorCode, onFinished passes
 * that name to notifyIfCached.
 */
package com.quaravio.request;

public abstract class NamedRequest extends BaseRequest
{
  protected String name;

  NamedRequest(String name)
  {
    this.name = name;
  }

  @Override
  protected final void onFinished()
  {
    super.onFinished();
    if (this.errorCode > 0)
      ServerRequests.getInstance().notifyIfCached(this.name);
  }
}
