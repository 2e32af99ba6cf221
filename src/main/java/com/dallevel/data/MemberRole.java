package com.dallevel.data;

/**
 * Place of a user in a group: member, admin, or applicant waiting for approval.
 */
public enum MemberRole {
    /**
     * Apply marks an applicant who is not yet a member; GroupMemberListFragment labels it.
     */
    Normal, Admin, Apply
}
