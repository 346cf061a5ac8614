/*
 * Holds the current group's header, its members and the set of member ids taken from the topology,
 * and each is updated as it arrives. Setting a header empties both the members and the topology,
 * so for one group the header has to be applied before its members and topology. A member update
 * renames the stored entry with the same id, or else adds the member. Both member and topology
 * updates then run a pass that can add placeholder members for topology ids.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

class CurrentDMCGroupInfo {

    /**
     * Entries are unique by memberId, because GroupMember equality and hash use only that field.
     */
    val groupMembersList: HashSet<GroupMember> = HashSet()
    var groupTopology: HashSet<Int> = HashSet()

    var groupHeader: GroupHeader? = null

    fun updateGroupHeader(groupHeader: GroupHeader?) {
        this.groupHeader = groupHeader
        synchronized(this) {
            groupMembersList.clear()
            groupTopology.clear()
        }
    }

    fun updateMemberList(member: GroupMember?) {
        // A null member changes nothing in this branch, but it still triggers the placeholder pass
        // below.
        if (groupMembersList.any { member != null && it.memberId == member.memberId }) {
            synchronized(this) {
                groupMembersList.forEach {
                    if (member != null && it.memberId == member.memberId){
                        it.updateGroupMemberName(member.name)
                    }
                }
            }
        } else {
            member?.run {
                groupMembersList.add(this)
            }
        }

       addFakeRidersFromTopology()
    }

    fun updateGroupTopology(memberIDs: HashSet<Int>) {
        this.groupTopology = memberIDs
        addFakeRidersFromTopology()
    }

    private fun addFakeRidersFromTopology(){
        if (groupTopology.isNotEmpty() && groupMembersList.isNotEmpty()) {
            synchronized(this) {
                groupTopology
                   .filter { x -> groupMembersList.any { y -> x != y.memberId.toInt() } }
                   .forEach {
                       // Placeholders have a zero address part and an empty name, and adding an id
                       // that is already present leaves the set unchanged.
                       groupMembersList.add(GroupMember(
                          bdAddresLap = listOf(0x00, 0x00, 0x00),
                          memberId = it.toByte(),
                          name = "")
                       )
                   }
            }
        }
    }
}
