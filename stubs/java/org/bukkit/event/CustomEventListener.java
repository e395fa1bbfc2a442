// Stand-in for Bukkit's CustomEventListener: receives the events of the CUSTOM_EVENT type.
package org.bukkit.event;

public class CustomEventListener implements Listener {
	public void onCustomEvent(Event event) {
	}
}
