// Stand-in for Fabric API: an event's listeners, called in order by the host.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Event<T> {
    public final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) { listeners.add(listener); }
}
