/*
 * Gives read access to the player's session state, which is held in fields inherited from
 * BaseSyncManager. Most getters return a cached object as is, while several return it only while
 * it is still fresh for getElapsedTime and otherwise return null. getOrRequestEntry,
 * getUnlockedItems and refreshPendingItems enqueue a fetch request and return null when the data
 * is not loaded, so callers must expect null and ask again later. isActionAllowed decides whether
 * the player already has an entity, following upgrade chains through matchesWithParents and
 * hasMatchingEntry.
 */
package com.quaravio.request;

import com.quaravio.model.AttackerMonster;
import com.quaravio.model.BattleBoard;
import com.quaravio.model.BattleUnit;
import com.quaravio.model.ChallengeRankList;
import com.quaravio.model.Catalog;
import com.quaravio.model.Entity;
import com.quaravio.model.Hero;
import com.quaravio.model.HonorRankingPage;
import com.quaravio.model.ItemCode;
import com.quaravio.model.MailBox;
import com.quaravio.model.MatchRecord;
import com.quaravio.model.MessageBox;
import com.quaravio.model.MessageBoard;
import com.quaravio.model.Notice;
import com.quaravio.model.PlayerData;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankBoard;
import com.quaravio.model.RankList;
import com.quaravio.model.RankingList;
import com.quaravio.model.RankingPage;
import com.quaravio.model.Requirement;
import com.quaravio.model.Reward;
import com.quaravio.model.ArenaRecord;
import com.quaravio.model.Tournament;
import com.quaravio.model.UnitDefinition;
import com.quaravio.model.UnknownItemException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class UserSession extends BaseSyncManager
{
    public final RankingList getRoot()
    {
        return this.rankingList;
    }

    public final MatchRecord getSettings()
    {
        return this.matchRecord;
    }

    /**
     * Returns the rank board only while needsRefresh is false for the elapsed time and the
     * player's current exp, attack and win count; a missing board, or one that needs a refresh,
     * gives null.
     */
    public final RankBoard getActiveStatus()
    {
        RankBoard statusInfo = null;
        if ((this.rankBoard != null) && (!this.rankBoard.needsRefresh(getElapsedTime(), this.playerProfile.getExp(), this.playerProfile.getAttack(), this.playerProfile.getWinCount()))) {
            statusInfo = this.rankBoard;
        }
        return statusInfo;
    }

    /**
     * Works like getActiveStatus but checks elapsed time alone: an absent or expired page gives
     * null.
     */
    public final HonorRankingPage getSpecialOffer()
    {
        HonorRankingPage honorRankingPage = null;
        if ((this.honorRanking != null) && (!this.honorRanking.isExpired(getElapsedTime()))) {
            honorRankingPage = this.honorRanking;
        }
        return honorRankingPage;
    }

    /**
     * Gives null when the list is missing or stale at the current elapsed time.
     */
    public final ChallengeRankList getPromo()
    {
        ChallengeRankList challengeRanks = null;
        if ((this.challengeRanks != null) && (!this.challengeRanks.isStale(getElapsedTime()))) {
            challengeRanks = this.challengeRanks;
        }
        return challengeRanks;
    }

    public final RankingPage getRewardInfo()
    {
        RankingPage rankingPage = null;
        if ((this.rankingPage != null) && (!this.rankingPage.isExpired(getElapsedTime()))) {
            rankingPage = this.rankingPage;
        }
        return rankingPage;
    }

    public final Notice getAvatarData()
    {
        return this.notice;
    }

    /**
     * Builds a new list on each call by looking up every friend name in the profile cache; names
     * that are not cached are skipped, so the result can be shorter than friendNames.
     */
    public final ArrayList getFriendsList()
    {
        ArrayList temp = new ArrayList();

        Iterator it = this.friendNames.iterator();
        while (it.hasNext())
        {
            PlayerProfile pr = (PlayerProfile)this.profileCache.find((String)it.next());
            if (pr != null) {
                temp.add(pr);
            }
        }

        return temp;
    }

    public final ArrayList getRecentItems()
    {
        return this.displayItems;
    }

    /**
     * Returns the same pendingItems list as getPendingList.
     */
    public final ArrayList getInvitations()
    {
        return this.pendingItems;
    }

    public final Reward getPrimaryQueue()
    {
        return this.reward;
    }

    public final Reward getSecondaryQueue()
    {
        return this.secondaryReward;
    }

    public final Catalog getTimer()
    {
        return this.catalog;
    }

    public final ArrayList getGroupsList()
    {
        return this.rankInfos;
    }

    public final ArrayList getHistoryList()
    {
        return this.history;
    }

    public final ArrayList getPendingList()
    {
        return this.pendingItems;
    }

    public final int getPoints()
    {
        return this.totalCount;
    }

    public final ArrayList getFavorites()
    {
        return this.rewardItems;
    }

    /**
     * Computed anew on each call by the mail box, from the current profile and elapsed time.
     */
    public final ArrayList getGroupMembers()
    {
        return this.mailBox.collectBattles(this.playerProfile, getElapsedTime());
    }

    /**
     * Returns the cached entry for fightId. On a miss it enqueues a FightReplayRequest with the
     * given names and mode and returns null for this call.
     */
    public final RequestInfo getOrRequestEntry(long fightId, String firstName, String secondName, String attackName, int mode)
    {
        RequestInfo requestEntry = getItemById(fightId);

        if (requestEntry == null) {
            super.enqueue(new FightReplayRequest(fightId, firstName, secondName, attackName, mode));
        }

        return requestEntry;
    }

    /**
     * The check depends on the entity kind. Kinds 9, 11 and 12 use hasMatchingEntry alone. Kind 6
     * compares ids against both skill-slot lists. Kinds 2 and 3 follow upgrade chains from the
     * equipment values or the weapons, then fall back to hasMatchingEntry. Kind 4 accepts the
     * current skin or a matching entry. Any other kind is never allowed.
     */
    public final boolean isActionAllowed(Entity entity)
    {
        boolean isActionAllowed = false;

        switch (entity.getKind())
        {
            case 11:
            case 12:
                isActionAllowed = hasMatchingEntry(entity);
                break;
            case 6:
                // The list from getSkillSlots(false) is searched only when the list from
                // getSkillSlots(true) holds no unit with the same id.
                ArrayList temp = this.playerProfile.getSkillSlots(true);
                for (int i = 0; i < temp.size(); i++) {
                    if (((UnitDefinition)temp.get(i)).getId() == entity.getId())
                    {
                        isActionAllowed = true;
                        break;
                    }
                }

                if (!isActionAllowed)
                {
                    temp = this.playerProfile.getSkillSlots(false);
                    for (int i = 0; i < temp.size(); i++) {
                        if (((UnitDefinition)temp.get(i)).getId() == entity.getId())
                        {
                            isActionAllowed = true;
                            break;
                        }
                    }
                }

                break;
            case 2:
                HashMap equipment = this.playerProfile.getEquipment();
                for (Object mt : equipment.values())
                {
                    if (matchesWithParents((AttackerMonster)mt, entity))
                    {
                        isActionAllowed = true;
                        break;
                    }
                }

                if (!isActionAllowed) {
                    isActionAllowed = hasMatchingEntry(entity);
                }

                break;
            case 4:
                // The skin must be equal to the entity itself; upgrade chains are followed only
                // through hasMatchingEntry.
                isActionAllowed = (this.playerProfile.getSkin().equals(entity)) || (hasMatchingEntry(entity));

                break;
            case 9:
                isActionAllowed = hasMatchingEntry(entity);
                break;
            case 3:
                ArrayList weapons = this.playerProfile.getWeapons();
                for (int i = 0; i < weapons.size(); i++) {
                    if (matchesWithParents((Hero)weapons.get(i), entity))
                    {
                        isActionAllowed = true;
                        break;
                    }
                }

                if (!isActionAllowed) {
                    isActionAllowed = hasMatchingEntry(entity);
                }
        }

        return isActionAllowed;
    }

    // Follows the target's upgrade chain until it reaches the owned entity's type and id.
    private static boolean matchesWithParents(Entity ownedEntity, Entity targetEntity)
    {
        // If owned and target already share kind and id, the loop is skipped and the method
        // returns true. Otherwise, each pass replaces the target with the Requirement built from
        // its upgrade code and tests again, returning false once a target has no upgrade item.
        while (ownedEntity.getKind() != targetEntity.getKind() || ownedEntity.getId() != targetEntity.getId()) {
            ItemCode upgrade = targetEntity.getUpgradeItem();
            if (upgrade != null)
            {
                try
                {
                    targetEntity = new Requirement(upgrade.getCode(), GameDataManager.getInstance());
                }
                catch (UnknownItemException e)
                {
                    e.printStackTrace();
                    // On an unknown item the chain cannot be followed, so there is no match.
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        return true;
    }

    private boolean hasMatchingEntry(Entity entity)
    {
        boolean hasMatchingEntry = false;

        // Only rewards of the entity's own kind are searched, and each reward's source item is the
        // owned side passed to matchesWithParents.
        ArrayList rewards = this.playerProfile.getRewardsByType(entity.getKind());
        for (Requirement reward : (ArrayList<Requirement>)rewards)
        {
            if (matchesWithParents(reward.getSourceItem(), entity))
            {
                hasMatchingEntry = true;
                break;
            }
        }

        return hasMatchingEntry;
    }

    public final RequestInfo getItemById(long messageId)
    {
        return (RequestInfo)this.requestCache.find(Long.valueOf(messageId));
    }

    /**
     * Returns at most min profiles from currentList, each mapped to whether its key is in
     * blockedNames; a null list, or a min of zero or less, gives an empty map. A HashMap keeps no
     * order, so the list order is lost.
     */
    public final HashMap getFriendOnlineMap(int min)
    {
        HashMap temp = new HashMap();

        if (this.currentList != null)
        {
            Iterator it = this.currentList.iterator();
            while ((it.hasNext()) && (min > 0))
            {
                PlayerProfile pf = (PlayerProfile)it.next();
                temp.put(pf, Boolean.valueOf(this.blockedNames.contains(pf.getKey())));
                min--;
            }
        }

        return temp;
    }

    /**
     * Example: a targetType of 4 builds the key "9:4", which returns the count of the first bag
     * item whose spec parses to 9 and 4.
     */
    public final int getScoreOf(int targetType)
    {
        return getCountForKey("9:" + targetType);
    }

    public final PlayerProfile getRecord(String name)
    {
        return (PlayerProfile)this.profileCache.find(name);
    }

    public final MessageBox findGroupById(String key)
    {
        // The player's own key maps to the live messageBox and any other key goes to messageCache;
        // key must not be null, because equals is called on it.
        return key.equals(this.playerProfile.getKey()) ? this.messageBox : (MessageBox)this.messageCache.find(key);
    }

    public final boolean isMember(String name)
    {
        // Tests blockedNames, the same set that getFriendOnlineMap uses for its Boolean values.
        return this.blockedNames.contains(name);
    }

    public final RankList getGiftByKey(String key)
    {
        // Returns the rank list only when it is present, not stale and titled exactly key; failing
        // any of these tests gives null.
        return (this.rankList != null) && (!this.rankList.isStale(getElapsedTime())) && (this.rankList.getTitle().equals(key)) ? this.rankList : null;
    }

    public final BattleBoard getBadgeByKey(String key)
    {
        return (BattleBoard)this.battleBoards.get(key);
    }

    public final Tournament getFolderByName(String name)
    {
        return (Tournament)this.tournaments.get(name);
    }

    public final PlayerData lookupFeature(String key)
    {
        return (PlayerData)this.playerDataCache.find(key);
    }

    public final PlayerData findFeatureByName(String au_name)
    {
        PlayerData returnData = null;

        // Scans every cached entry in order and skips entries with null stats; the name test
        // ignores case, and the first match wins.
        Iterator it = this.playerDataCache.getItems().iterator();
        while (it.hasNext())
        {
            PlayerData au = (PlayerData)it.next();
            if ((au.getStats() != null) && (au.getStats().getName().equalsIgnoreCase(au_name)))
            {
                returnData = au;
                break;
            }
        }

        return returnData;
    }

    // Keys have the form "type:subType".
    public final int getCountForKey(String key)
    {
        int c = 0;
        // Both parts are compared as integers, so the key "9:04" matches the spec "9:4". A part
        // that is not a number throws NumberFormatException, and a key without a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] temp = key.split(":");
        int typeValue = Integer.parseInt(temp[0]);
        int subTypeValue = Integer.parseInt(temp[1]);

        // The first bag item whose spec matches both parts gives the count; no match gives 0.
        ArrayList list = this.playerProfile.getRewardsByType(-1);
        for (int i = 0; i < list.size(); i++)
        {
            Requirement stat = (Requirement)list.get(i);
            // Each spec is parsed the same way, so a malformed spec in the list throws instead of
            // being skipped.
            temp = stat.getSpec().split(":");
            int currentTypeValue = Integer.parseInt(temp[0]);
            int currentSubTypeValue = Integer.parseInt(temp[1]);
            if ((typeValue == currentTypeValue) && (subTypeValue == currentSubTypeValue))
            {
                c = stat.getCount();
                break;
            }
        }

        return c;
    }

    public final MessageBox getBoard()
    {
        return this.messageBox;
    }

    public final PlayerProfile getCurrentGame()
    {
        return this.playerProfile;
    }

    public final MailBox getChatSession()
    {
        // Each call points the shared mail box at the player's current title before returning it,
        // so any reference obtained earlier now reflects that user too.
        this.mailBox.switchUser(this.playerProfile.getTitle());
        return this.mailBox;
    }

    public final MessageBoard getWallet()
    {
        return this.messageBoard;
    }

    /**
     * Returns null and enqueues a StoreRequest while unitItems is not loaded. Otherwise it builds
     * a new list holding every unit of kind 9, 11 or 12, plus any other unit that isActionAllowed
     * says the player does not already have.
     */
    public final ArrayList getUnlockedItems()
    {
        ArrayList temp = null;

        if (this.unitItems != null)
        {
            temp = new ArrayList();
            for (BattleUnit unit : (ArrayList<BattleUnit>)this.unitItems)
            {
                Entity entity = unit.getUnit();
                if ((entity.getKind() == 9) || (entity.getKind() == 11) || (entity.getKind() == 12) || (!isActionAllowed(entity))) {
                    temp.add(unit);
                }
            }
        }
        else
        {
            super.enqueue(new StoreRequest());
        }

        return temp;
    }

    /**
     * Updates the loaded skill list in place and returns that same list; if the list is not loaded
     * yet, it enqueues a StoreSkillListRequest and returns null.
     */
    public final ArrayList refreshPendingItems()
    {
        ArrayList temp = null;
        if (this.skillItems != null)
        {
            ArrayList playerSkills = this.playerProfile.getItemList();
            for (BattleUnit retainable : (ArrayList<BattleUnit>)this.skillItems)
            {
                if (playerSkills.contains(retainable.getUnit())) {
                    retainable.setSelected(true);
                }
                else {
                    retainable.setSelected(false);
                }

                // If the unit's upgrade item names a skill the player already holds, the unit is
                // equipped and selected, overriding a false just set above.
                ItemCode upgrade = retainable.getUnit().getUpgradeItem();
                if ((upgrade == null) || (!playerSkills.contains(GameDataManager.getInstance().getSkill(upgrade.getId())))) continue;
                retainable.equip();
                retainable.setSelected(true);
            }

            temp = this.skillItems;
        }
        else {
            super.enqueue(new StoreSkillListRequest());
        }

        return temp;
    }

    public final ArenaRecord getHeader()
    {
        return this.arenaRecord;
    }

    /**
     * Returns opponentMatch, a separate field from the matchRecord returned by getSettings.
     */
    public final MatchRecord getFooter()
    {
        return this.opponentMatch;
    }

    public final ArenaRecord getSidebar()
    {
        return this.opponentArena;
    }

    public final RankingList getLastPlayed()
    {
        return this.secondRankingList;
    }
}
