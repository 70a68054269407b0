/*
 * Is a plugin variant that registers the Paper-specific copper golem listener.
 */
package org.selrira.copperOxidation

import org.bukkit.event.Listener

class CopperOxidationPaper219: CopperOxidation219() {


    override fun listener(): Listener
    {
        return CopperListenerPaper219()
    }

}
