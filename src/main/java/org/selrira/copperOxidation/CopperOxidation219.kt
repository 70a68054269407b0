/*
 * Is a plugin variant whose listener also handles copper golems, statues and bulbs.
 */
package org.selrira.copperOxidation

import org.bukkit.event.Listener

open class CopperOxidation219: CopperOxidation17() {


    override fun listener(): Listener
    {
        return CopperListener219()
    }

}
