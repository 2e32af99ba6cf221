package com.quaravio.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.ArenaRecord;
import com.quaravio.model.BattleBoard;
import com.quaravio.model.BattleRecord;
import com.quaravio.model.BattleUnit;
import com.quaravio.model.Catalog;
import com.quaravio.model.ChallengeRankList;
import com.quaravio.model.ChatMessage;
import com.quaravio.model.HonorRankingPage;
import com.quaravio.model.ItemException;
import com.quaravio.model.MailBox;
import com.quaravio.model.MatchRecord;
import com.quaravio.model.MessageBox;
import com.quaravio.model.MessageBoard;
import com.quaravio.model.Notice;
import com.quaravio.model.PlayerData;
import com.quaravio.model.PlayerInfo;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Quest;
import com.quaravio.model.RankBoard;
import com.quaravio.model.RankInfo;
import com.quaravio.model.RankList;
import com.quaravio.model.RankedMatch;
import com.quaravio.model.RankedPlayer;
import com.quaravio.model.RankedProfile;
import com.quaravio.model.RankingList;
import com.quaravio.model.RankingPage;
import com.quaravio.model.Reward;
import com.quaravio.model.ShopItem;
import com.quaravio.model.Slot2;
import com.quaravio.model.Tournament;
import com.quaravio.model.UnknownItemException;
import com.quaravio.util.MailDatabase;
import com.quaravio.util.RecentCache;

/**
 * Holds the game state received from the server and caches it.
 * Each update raises a change notification identified by a numeric event code.
 */
abstract class BaseSyncManager extends RequestQueue {

    // --- Core Shared State ---

    /** Application context used system-wide */
    protected static Context appContext;

    /** Most recent server timestamp and the local time it was received (for offset tracking) */
    protected long serverTime = -1;
    protected long localTime = 0;

    /** Primary and secondary ranking lists */
    protected RankingList rankingList, secondRankingList;
    protected RankList rankList;

    /** Player profiles and related data */
    protected PlayerProfile selectedProfile;
    protected PlayerProfile playerProfile = new PlayerProfile();

    /** Current mode */
    protected int mode;

    protected Notice notice;

    /** Paging state of the current list */
    protected int currentIndex, totalCount;
    protected ArrayList currentList = new ArrayList();
    protected ArrayList displayItems, pendingItems;
    private boolean listEnded;
    private boolean rankListEnded;

    // --- Caches ---

    protected RecentCache playerDataCache = new RecentCache(10);

    /** Profile and message caches and message box instances */
    protected RecentCache profileCache = new RecentCache(20);
    protected RecentCache messageCache = new RecentCache(15);
    protected MessageBox messageBox;
    protected MessageBoard messageBoard = new MessageBoard();

    /** Social feature: friends and blocked players */
    protected ArrayList friendNames = new ArrayList();
    protected HashSet blockedNames = new HashSet();

    /** Requests by id */
    protected RecentCache requestCache = new RecentCache(20);

    /** Mail and catalog data */

    protected MailBox mailBox = new MailBox(appContext);
    protected Catalog catalog;

    /** Ranked player pages */
    protected ArrayList rankedPlayers;

    /** Battle boards and tournaments by id */
    protected HashMap battleBoards = new HashMap();
    protected HashMap tournaments = new HashMap();

    /** Rank info pages */
    protected ArrayList rankInfos;

    /** Individual unit and skill items */
    protected ArrayList unitItems, skillItems;

    /** Enabled tab states, all enabled initially */
    protected boolean[] enabledTabs = { true, true, true, true };

    // --- Flag settings ---

    private boolean adFlag;
    private boolean abFlag, acFlag;
    public final boolean scheduleTimeout() {
        return adFlag;
    }

    /**
     * State flags set and cleared by server updates.
     */
    private boolean vFlag, wFlag, xFlag, yFlag, zFlag, aaFlag;
    protected boolean bFlag;

    // --- Arena, match and ranking data ---

    protected ArenaRecord arenaRecord, opponentArena;
    protected MatchRecord matchRecord, opponentMatch;

    protected RankBoard rankBoard;
    protected ChallengeRankList challengeRanks;
    protected HonorRankingPage honorRanking;
    protected RankingPage rankingPage;

    // --- Rewards and Awards ---

    protected Reward reward;
    protected Reward secondaryReward;
    protected ArrayList rewardItems;
    protected ArrayList history;

    public static Context startNext() {
        return appContext;
    }

    /**
     * Updates the application context used throughout the class.
     * A null context is ignored.
     * 
     * @param ctx The new context to assign
     */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            appContext = ctx;
        }
    }

    /**
     * Parses and loads items from a JSON array.
     * Entries without a type go to skillItems, entries with a TYPE field go to unitItems.
     * 
     * @param isUnit true to fill skillItems, false to fill unitItems
     * @param jsonItems JSON array containing raw item data
     * @throws JSONException If a parsing error occurs during deserialization
     */
    private void loadItems(boolean isUnit, JSONArray jsonItems) throws JSONException {
        // Select the target storage container based on item type.
        ArrayList targetList;
        
        // Initialize the selected list if it hasn't been set yet.
        if (isUnit) {
            // The isUnit flag selects skillItems and unitItems the other way round from their
            // names: true fills skillItems, false fills unitItems.
            if (skillItems == null) {
                skillItems = new ArrayList<BattleUnit>();
            }
            targetList = skillItems;
        } else {
            if (unitItems == null) {
                unitItems = new ArrayList<BattleUnit>();
            }
            targetList = unitItems;
        }
        
        // Clear the list to remove any previously loaded entries.
        targetList.clear();
        
        // Iterate over the JSON array and construct item objects accordingly.
        for (int i = 0; i < jsonItems.length(); i++) {
            JSONObject payload = jsonItems.getJSONObject(i);
            // A missing ID, IID or CST aborts the whole load with a JSONException, leaving the
            // target list cleared and partly filled.
            int id   = payload.getInt("ID");
            int iid  = payload.getInt("IID");
            int cost = payload.getInt("CST");
            
            try {
                BattleUnit newItem;
                
                // Typed entries use the constructor that takes the type
                if (isUnit) {
                    newItem = new BattleUnit(id, iid, cost);
                } else {
                    int type = payload.getInt("TYPE");
                    newItem = new BattleUnit(id, type, iid, cost);
                }
                
                targetList.add(newItem);
            } catch (UnknownItemException unke) {
                unke.printStackTrace();
            } catch (ItemException ie) {
                ie.printStackTrace();
            }
        }
        
        // Sort the items using the item comparator.
        Collections.sort(targetList, new ItemComparator(this));
    }
    
    /**
     * Stores the given list as the reward items.
     * 
     * @param rewardsList ArrayList of rewards or items to be stored
     */
    private void storeList(ArrayList rewardsList) {
        // Reward must already exist; setRewards or prependShopItem creates it.
        reward.setItems(rewardsList);
    }
    
    /**
     * Retrieves or creates a PlayerData instance from the playerDataCache.
     * A newly created instance is added to the cache.
     * 
     * @param accountId Unique identifier for the player account
     * @return The requested or newly created PlayerData instance
     */
    private PlayerData getOrCreateData(String accountId) {
        PlayerData data = (PlayerData) playerDataCache.find(accountId);
        
        if (data == null) {
            // Create a new PlayerData instance and add it to the cache
            data = new PlayerData(accountId);
            playerDataCache.put(data);
        }
        
        return data;
    }
    
    /**
     * Updates the current mode.
     * Resets the mode flag and, if the mode has changed, clears the ranked player list.
     * 
     * @param newMode The new mode to be set
     */
    final void setMode(int newMode) {
        // Reset the mode flag.
        vFlag = false;
        
        // The change is detected before mode is overwritten; the ranked list is dropped only on a
        // real change, because its pages depend on the mode as their start position.
        boolean modeChanged = (mode != newMode);
        mode = newMode;
        
        // Notify listeners of the mode change.
        super.onEvent(30, null);
        
        // Reset the ranked player list if the mode has changed.
        if (modeChanged) {
            // Clearing the list makes getGameRange return null for earlier or later pages until a
            // first page is loaded again.
            rankedPlayers = null;
            super.onEvent(32, null);
        }
    }


    /**
     * Adds a page of ranked players.
     * A position of 0 starts a new list, a negative position prepends the page.
     * 
     * @param position Position of the page
     * @param newGames List of entries to be added
     * @param finished Flag indicating whether the list is complete
     */
    final void appendGames(int position, ArrayList newGames, boolean finished) {
        // Position 0 resets the list and the end marker, so a first page replaces earlier pages
        // instead of adding to them.
        if (position == 0) {
            // Start a new list
            if (rankedPlayers == null) {
                rankedPlayers = new ArrayList<RankedPlayer>();
            } else {
                rankedPlayers.clear();
            }
            
            listEnded = false;
        }
        
        // A negative position puts the page in front, matching a previous-page request from
        // getGameRange. A page with a non-zero position needs an existing list, because
        // rankedPlayers is only created at position 0.
        if (position < 0) {
            // Add the new entries to the front of the list.
            rankedPlayers.addAll(0, newGames);
        } else {
            // Append the new entries to the end of the list.
            rankedPlayers.addAll(newGames);
        }
        
        // The end marker is only ever set here and only cleared by a new first page, so a later
        // unfinished page does not reopen a finished list.
        if (finished) {
            listEnded = finished;
        }
        
        super.onEvent(32, null);
    }

    /**
     * Completes a request identified by the specified ID.
     * Finds the request in the cache and closes it, notifying interested parties.
     * 
     * @param requestId The unique identifier of the request to complete.
     */
    final void finishRequest(long requestId) {
        // The request is expected to be in the cache; if it has been evicted from the 20-entry
        // cache, requestInfo is null and the resulting exception is caught and printed.
        RequestInfo requestInfo = (RequestInfo) requestCache.find(Long.valueOf(requestId));
        try {
            requestInfo.markSubmitted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The finished notification is raised whether or not closing succeeded.
        super.onResponse(18, null);
    }

    /**
     * Updates an existing request with the given details.
     * Retrieves the request from the cache, updates its result, and notifies interested parties.
     * 
     * @param requestId The unique identifier of the request to update.
     * @param upvotes The first result value.
     * @param downvotes The second result value.
     * @param likes The third result value.
     * @param dislikes The fourth result value.
     * @param requestingPlayer The other player of the request, may be null.
     */
    final void updateRequest(long requestId, int upvotes, int downvotes, int likes, int dislikes, PlayerProfile requestingPlayer) {
        // Unlike finishRequest, a request missing from the cache is not caught here, so the call
        // fails before any notification.
        RequestInfo requestInfo = (RequestInfo) requestCache.find(Long.valueOf(requestId));
        // The own name and portrait are always written; the other player's values are written only
        // when one is given.
        requestInfo.setFirstName(playerProfile.getWfsState());
        requestInfo.setSecondName(playerProfile.getLfsState());

        if (requestingPlayer != null) {
            requestInfo.setFirstUrl(requestingPlayer.getWfsState());
            requestInfo.setSecondUrl(requestingPlayer.getLfsState());
        }
        
        try {
            requestInfo.setResult(upvotes, downvotes, likes, dislikes);
            super.onEvent(18, null);
        } catch (Exception e) {
            super.onResponse(18, null);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the reward item with the same key.
     * 
     * @param unit The item to put in place of the old one.
     */
    final void replaceShopItem(ShopItem unit) {
        // abFlag is set by mail type 49 in handleMessages and cleared here and by other reward
        // changes.
        abFlag = false;
        
        // Retrieve the current reward items.
        ArrayList playerUnits = reward.getItems();
        
        // Find the index of the unit with the same key and update it.
        for (int i = 0; i < playerUnits.size(); i++) {
            ShopItem currentUnit = (ShopItem) playerUnits.get(i);
            
            if (currentUnit.getKey().equals(unit.getKey())) {
                // Replace the old unit with the new one.
                playerUnits.set(i, unit);
                break; // Match found, no need to check further
            }
        }
        
        // Store the modified item list.
        reward.setItems(playerUnits);
    }

    /**
     * Adds a player profile to the cache and notifies interested parties.
     * 
     * @param playerProfile The player profile to cache.
     */
    final void cacheProfile(PlayerProfile playerProfile) {
        // Update the last active time for this profile
        playerProfile.setLastActive(serverTime);
        
        // Store the profile in the cache to retain recent information
        profileCache.put(playerProfile);
        
        // Notify interested parties of the change
        super.onEvent(24, null);
    }

    /**
     * Updates the arena record and notifies interested parties.
     * 
     * @param arenaRecord The new arena record.
     */
    final void setArenaRecord(ArenaRecord arenaRecord) {
        // Update the arena record reference directly
        this.arenaRecord = arenaRecord;
        
        // Notify interested parties of the change
        super.onEvent(20, null);
    }

    /**
     * Sets the arena record and match record and notifies interested parties.
     * 
     * @param arenaRecord The new arena record.
     * @param matchRecord The new match record.
     */
    final void setArenaState(ArenaRecord arenaRecord, MatchRecord matchRecord) {
        // Update the arena record reference
        this.arenaRecord = arenaRecord;
        
        // Update the match record reference
        this.matchRecord = matchRecord;
        
        // Notify interested parties of the change
        super.onEvent(20, null);
    }

    /**
     * Passes a social key request on with its notification.
     * 
     * @param request The social key request.
     */
    final void postEvent(SocialKeyRequest request) {
        super.onEvent(9, request);
    }

    /**
     * Adds a request to the cache and notifies interested parties.
     * 
     * @param request The request to be added to the cache.
     */
    final void addRequest(RequestInfo request) {
        // Store the request in the cache
        requestCache.put(request);
        
        // Notify subscribers about the update to the cache
        super.onEvent(18, null);
    }

    /**
     * Passes a request on with its notification.
     * 
     * @param battleRequest The request.
     */
    final void postRequest(BaseRequest battleRequest) {
        super.onEvent(27, battleRequest);
    }

    /**
     * Adds a blocked player to the blocked list and notifies interested parties.
     * 
     * @param playerName The name of the player to be blocked.
     */
    final void addBlocked(String playerName) {
        // Add the player name to the blocked list
        blockedNames.add(playerName);
        
        // Notify interested parties of the update
        super.onEvent(17, null);
    }

    /**
     * Updates the result of a cached player and notifies subscribed observers.
     * 
     * @param playerId The unique identifier of the player.
     * @param result The new result value to set.
     */
    final void updateStat(String playerId, int result) {
        PlayerData data = (PlayerData) playerDataCache.find(playerId);
        
        if (data != null && data.getStats() != null) {
            // Retrieve the player info and update its result field
            data.getStats().setOrder(result);
        }
        
        // Notify subscribers that the player has been updated
        super.onEvent(35, null);
    }

    /**
     * Sets the player information and updates the last update time.
     * 
     * @param playerId The unique identifier of the player.
     * @param playerInfo The player's information to set.
     */
    final void setPlayerInfo(String playerId, PlayerInfo playerInfo) {
        // Retrieve or create the player data object
        PlayerData data = getOrCreateData(playerId);
        
        // Update the player information
        data.setStats(playerInfo);
        
        // Update the last update time
        data.setLastCheckTime(serverTime);
        
        // Notify subscribers that the player information has been updated
        super.onEvent(261, null);
    }

    /**
     * Adds a battle record for a given player or replaces the one with the same id.
     * 
     * @param playerId The unique identifier of the player.
     * @param battleRecord The battle record to add.
     */
    final void addBattle(String playerId, BattleRecord battleRecord) {
        // Retrieve or create the data for the given player ID
        PlayerData data = getOrCreateData(playerId);
        
        ArrayList battleRecords;
        
        // A matching id replaces the stored record in place so the list keeps its order; otherwise
        // the record is appended.
        if ((battleRecords = data.getBets()) != null) {
            boolean recordExists = false;
            
            for (int i = 0; i < battleRecords.size(); i++) {
                BattleRecord existingRecord = (BattleRecord) battleRecords.get(i);
                if (existingRecord.getId().equals(battleRecord.getId())) {
                    battleRecords.set(i, battleRecord);
                    recordExists = true;
                    break;
                }
            }
            if (!recordExists) {
                battleRecords.add(battleRecord);
            }
        } else {
            // This list is not attached to the player data: with no records loaded yet the record
            // is not kept, and the guild page loads the whole list (mode 20) when it shows the wars.
            ArrayList newRecords = new ArrayList();
            newRecords.add(battleRecord);
        }
        // Update the last update time for the player data
        data.setLastCheckTime(serverTime);
        
        // Notify subscribers that the battle records have been updated
        super.onEvent(45, null);
    }

    /**
     * Updates the tournament for a given player and notifies interested parties.
     * 
     * @param playerId The unique identifier of the player.
     * @param tournament The tournament to update.
     */
    final void putTournament(String playerId, Tournament tournament) {
        // Store the updated tournament for this player
        tournaments.put(playerId, tournament);
        
        // Notify interested parties of the tournament update
        super.onEvent(44, null);
    }

    /**
     * Sets the ranking details for a given player.
     * 
     * @param playerId The unique identifier of the player.
     * @param rankInfo The player's ranking details.
     */
    final void setRankInfo(String playerId, RankInfo rankInfo) {
        // Retrieve or create the player's data
        PlayerData data = getOrCreateData(playerId);
        
        // Set the ranking details for the player
        data.setWallet(rankInfo);
        
        // Set the timestamp for this operation
        data.setLastCheckTime(serverTime);
    }

    /**
     * Sets a battle board for a given player and notifies interested parties.
     * 
     * @param playerId The unique identifier of the player.
     * @param battleBoard The battle board to set.
     */
    final void putBattleBoard(String playerId, BattleBoard battleBoard) {
        // Store the updated battle board for this player
        battleBoards.put(playerId, battleBoard);
        
        // Notify interested parties of the update
        super.onEvent(33, null);
    }

    /**
     * Adds a chat message to the specified cached player data.
     * Nothing is added if the data is not cached.
     * 
     * @param senderId The id of the player data.
     * @param message The chat message to add.
     */
    final void addChatMessage(String senderId, ChatMessage message) {
        PlayerData data = (PlayerData) playerDataCache.find(senderId);
        
        if (data != null) {
            // Add the message if the data is cached.
            data.addFriend(message);
        }
        
        // Notify interested parties of the update.
        super.onEvent(37, null);
    }

    /**
     * Sets a new in-game name for the specified player and updates the player's details.
     * 
     * @param playerId The server id of the player.
     * @param newGameName The new in-game name to set.
     */
    final void setName(String playerId, String newGameName) {
        // Retrieve or create the player and update their data.
        PlayerData data = getOrCreateData(playerId);
        // getOrCreateData may return fresh data, whose info is not set here; the name is only
        // written when info is already present.
        if (data.getStats() != null) {
            data.getStats().setName(newGameName);
        }
        
        // Update the player profile as well.
        playerProfile.getMasterGroup().setName(newGameName);
        
        // Notify interested parties of the update.
        super.onEvent(35, null);
    }

    /**
     * Adds a sent message to the cached message box of the receiver.
     * 
     * @param messageText The text of the message to be sent.
     * @param receiverId The receiver's ID.
     * @param priority The priority of the message.
     */
    final void sendMessage(String messageText, String receiverId, int priority) {
        // Skip messages to the player's own box.
        if (!receiverId.equals(playerProfile.getTitle())) {
            MessageBox messageBox = (MessageBox) messageCache.find(receiverId);
            
            // A message is added only when the receiver's box is already cached; otherwise nothing
            // changes and no notification is raised.
            if (messageBox != null) {
                ChatMessage message = new ChatMessage(
                    String.valueOf(System.currentTimeMillis()), 
                    playerProfile, 
                    messageText, 
                    priority, 
                    serverTime);
                messageBox.addMessage(message);
                super.onEvent(15, null);
            }
        }
    }

    /**
     * Adds or removes a member of the cached player data depending on the category.
     * 
     * @param carouselId The ID of the player data.
     * @param slotId The ID of the member.
     * @param category The category of the update (used to identify the type of change).
     * @param timestamp The timestamp of the update.
     */
    final void updateReward(String carouselId, String slotId, int category, long timestamp) {
        PlayerData data = (PlayerData) playerDataCache.find(carouselId);
        
        // If the data is not cached, only notify.
        if (data == null) {
            super.onEvent(36, null);
            return;
        }
        
        // Categories other than 4, 5, 6, 7 and 12 change nothing but still raise the notification.
        switch (category) {
            case 4:
            case 7: {
                // Remove the member.
                data.removeEntry(slotId);
                break;
            }
            case 5:
            case 6: {
                data.updateEntry(slotId, true, timestamp);
                break;
            }
            case 12: {
                data.updateEntry(slotId, false, timestamp);
                break;
            }
        }
        // Only category 5 triggers the check, after the member has been added. The refresh is
        // flagged at 10, 20, ..., 60 members (count/10 below 7) but not at 0 or 70.
        if (category == 5) {
            // Flag a refresh at every tenth member, up to 60.
            ArrayList slots = data.getItemList();
            int count = slots.size();
            if (count % 10 == 0 && count / 10 < 7) {
                data.setReady(true);
            }
        }
        
        super.onEvent(36, null);
    }

    /**
     * Sets the battles of the battle record with the given id.
     * 
     * @param playerId The unique identifier of the player.
     * @param battleId The identifier of the battle record to update.
     * @param battles The battles to set.
     */
    final void updateBattle(String playerId, String battleId, ArrayList battles) {
        // Retrieve or create the data for the given player ID
        PlayerData data = getOrCreateData(playerId);
        
        ArrayList records = data.getBets();
        
        // The update time only moves when records exist; the notification is raised either way.
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                BattleRecord battleRecord = (BattleRecord) records.get(i);
                if (battleRecord.getId().equals(battleId)) {// found the battle record
                    battleRecord.setRounds(battles);
                    break;
                }
            }
            // Update the last update time for the player data
            data.setLastCheckTime(serverTime);
        }
        
        // Notify subscribers that the battle records have been updated
        super.onEvent(45, null);
    }

    /**
     * Updates the ranked players for a given tag.
     * Also updates the player's own rank in the matching group.
     * 
     * @param tag The tag to identify the players.
     * @param rankedPlayers The new ranked players list.
     */
    final void updateRankedPlayers(String tag, ArrayList rankedPlayers) {
        // Retrieve or create the player data for the given tag
        PlayerData data = getOrCreateData(tag);
        
        // Update the ranked players list and last update time
        data.setItemList(rankedPlayers);
        data.setLastCheckTime(serverTime);
        // The own rank is taken from the list only when the tag is one of the own groups' ids,
        // with the primary group checked first. When the player appears more than once, the last
        // entry wins.
        if (playerProfile.getMasterGroup() != null && playerProfile.getMasterGroup().getId().equals(tag)) {
            Iterator ite = rankedPlayers.iterator();
            while (ite.hasNext()) {
                RankedProfile rankedPlayer = (RankedProfile) ite.next();
                if (rankedPlayer.getKey2().equals(playerProfile.getTitle())) {
                    playerProfile.getMasterGroup().setRank(rankedPlayer.getRank());
                }
            }
        } else
        if (playerProfile.getGroup() != null && playerProfile.getGroup().getId().equals(tag)) {
                Iterator ite = rankedPlayers.iterator();
                while (ite.hasNext()) {
                    RankedProfile rankedPlayer = (RankedProfile) ite.next();
                    if (rankedPlayer.getKey2().equals(playerProfile.getTitle())) {
                        playerProfile.getGroup().setRank(rankedPlayer.getRank());
                    }
                }
        }
        
        // Notify subscribers that the ranked players have been updated
        super.onEvent(36, null);
    }

    /**
     * Sets the matches for a given player.
     * 
     * @param playerId The unique identifier of the player.
     * @param remainingMatches The matches to be set.
     * @param previousRank The value passed along with the matches.
     * @param previousRemainingMatches The remaining match count.
     */
    final void setMatches(String playerId, ArrayList remainingMatches, int previousRank,
            int previousRemainingMatches) {
        // Retrieve the player data and update the data.
        PlayerData data = getOrCreateData(playerId);
        data.assignFriends(remainingMatches, previousRank);
        data.setStunTurns(previousRemainingMatches);
        data.setLastCheckTime(serverTime);
        
        // Notify subscribers that the player data has been updated
        super.onEvent(37, null);
    }

    final void setHistory(ArrayList arrayList) {
        history = arrayList;
        super.onEvent(29, null);
    }
    
    final void setChallenge(ArrayList list, int token, String id) {
        catalog = new Catalog(token, list, id);
        super.onEvent(52, null);
    }

    /**
     * Sets the reward with the given list of items, count, and description.
     * 
     * @param rewardItems The list of items for the Reward.
     * @param rewardId The count for the Reward.
     * @param description The description of the Reward.
     * @param expiration The expiration timestamp of the Reward.
     */
    final void setRewards(ArrayList rewardItems, int rewardId, String description, long expiration) {
        abFlag = false;
        
        // Initialize the Reward if necessary
        if (reward == null) {
            reward = new Reward();
        }
        
        // Set the Reward count and description
        reward.setStatus(rewardId);
        reward.setLabel(description);
        
        // A positive expiration or a null description replaces the items. Otherwise the items are
        // merged into the current list, using equals to skip duplicates, and the current list must
        // not be null.
        if (expiration > 0) {
            // Update the expiration timestamp and store the Reward items
            reward.setTime(expiration);
            storeList(rewardItems);
        } else if (description == null) {
            // Store all Reward items if no description is present
            storeList(rewardItems);
        } else {
            // Add only new items that are not already in the Reward
            for (int i = 0; i < rewardItems.size(); i++) {
                ShopItem item = (ShopItem) rewardItems.get(i);
                
                // Only add the item if it's not already present
                if (!reward.getItems().contains(item)) {
                    reward.getItems().add(item);
                }
            }
        }
    }

    /**
     * Sets the current list and notifies interested parties.
     * 
     * @param friendsList The list of profiles to set.
     * @param flag Whether blocked players should be filtered out.
     */
    final void setFriends(ArrayList friendsList, boolean flag) {
        // Filter blocked players out if the flag is true.
        if (flag) {
            Iterator iterator = friendsList.iterator();
            String playerId;
            
            while (iterator.hasNext()) {
                playerId = ((PlayerProfile) iterator.next()).getTitle();
                if (blockedNames.contains(playerId)) {
                    iterator.remove();
                }
            }
        }
        
        currentList = friendsList;
        currentIndex = 0;
        // totalCount keeps the own level (LV) the list was fetched at, not the list size;
        // refreshRivals fetches a new list once the level has risen above it.
        totalCount = playerProfile.getAttack();
        super.onEvent(17, null);
    }

    /**
     * Loads mails from the given JSON array into the player's mail box.
     * 
     * @param messages A jsonarray of mails to load.
     */
    final void handleMessages(JSONArray messages) throws JSONException {
        // Nothing to do for an empty array.
        if (messages.length() == 0) {
            return;
        }
        
        // Switch to the user's mail box.
        mailBox.switchUser(playerProfile.getTitle());
        
        // Read the mails.
        HashSet messageTypes = mailBox.loadMails(messages);
        
        // Check the types of mails.
        if (messageTypes.contains(9)) {
            xFlag = true;
        }
        if (messageTypes.contains(15)) {
            yFlag = true;
        }
        if (messageTypes.contains(30)) {
            vFlag = true;
        }
        if (messageTypes.contains(42)) {
            wFlag = true;
        }
        if (messageTypes.contains(40)) {
            zFlag = true;
        }
        if (messageTypes.contains(49)) {
            abFlag = true;
        }
        // Notify interested parties of the update.
        super.notifyStates(messageTypes);
    }

    /**
     * Updates the player profile from the given JSONObject.
     * 
     * @param object The JSONObject containing the updated settings.
     */
    final void handleSettings(JSONObject object) throws JSONException {
        HashSet messageTypes = playerProfile.parseFields(object);
        
        // Only xFlag and zFlag are cleared by settings updates; the other flags keep their state.
        if (messageTypes.contains(9)) {
            xFlag = false;
        }
        
        if (messageTypes.contains(40)) {
            zFlag = false;
        }
        
        // Notify interested parties of the update.
        super.notifyStates(messageTypes);
    }

    /**
     * Creates or extends the challenge ranks.
     * 
     * @param object The data to parse.
     * @param story The page index; 0 creates a new list.
     */
    final void parseChallenge(JSONObject object, int story) {
        // Create a new list for the first page
        if (story == 0) {
            challengeRanks = new ChallengeRankList(object, story);
        } else {
            challengeRanks.parseRanks(object, story);
        }
        
        challengeRanks.setLastUpdate(serverTime);
        super.onEvent(21, null);
    }

    /**
     * Parses the rank list from the given arguments and updates it.
     * 
     * @param object The rank list data to be parsed.
     * @param story The page index; 0 creates a new list.
     * @param rewardId The ID of the reward associated with the rank list.
     */
    public final void parseRankList(JSONObject object, int story, String rewardId) {
        // Create a new rank list for the first page
        if (story == 0) {
            rankList = new RankList(object, story, rewardId);
        } else {
            // Create a new rank list if the reward ID differs from the current one.
            if (!rewardId.equals(rankList.getTitle())) {
                rankList = new RankList(object, story, rewardId);
            } else {
                rankList.parseRanks(object, story);
            }
        }
        
        rankList.setLastUpdate(serverTime);
        super.onEvent(53, null);
    }

    /**
     * Parses and loads messages for a given player.
     * 
     * @param object The JSONObject containing the given player data.
     * @param playerId The player ID to load.
     * @param sessionId The page index to load.
     */
    public final void parseMessage(JSONObject object, String playerId, int sessionId) throws JSONException {
        // For the own box and for newly cached boxes the notification is always raised; for an
        // existing cached box, only when update reports a change.
        boolean chatUpdated = true;
        
        if (playerId.equals(playerProfile.getTitle())) {
            // Reading the own messages clears the message flag set by mail type 15.
            yFlag = false;
            
            if (messageBox == null) {
                messageBox = new MessageBox(playerId, object);
            } else {
                messageBox.parse(object, sessionId);
            }
        } else if (messageCache.find(playerId) != null) {
            MessageBox messageBox = (MessageBox) messageCache.find(playerId);
            chatUpdated = messageBox.parse(object, sessionId);
            messageBox.setTimestamp(serverTime);
        } else {
            MessageBox newMessageBox = new MessageBox(playerId, object);
            newMessageBox.setTimestamp(serverTime);
            messageCache.put(newMessageBox);
        }
        
        if (chatUpdated) {
            super.onEvent(15, null);
        }
    }

    /**
     * Updates the player's profile with the given player object and array.
     * 
     * @param playerObj The player object.
     * @param decksArray The array passed along with the player object.
     */
    final void handlePlayer(JSONObject playerObj, JSONArray decksArray) throws JSONException {
        // Listeners are told only when parsing reports a change.
        if (playerProfile.loadOpponents(playerObj, decksArray)) {
            super.onEvent(10, null);
        }
    }

    /**
     * Processes configuration data.
     *
     * @param configObj JSONObject passed to the game data manager.
     * @param repeatedObj JSONObject containing the notice, may be null.
     * @param ignoredObj JSONObject passed to the game data manager.
     */
    final void handleConfig(JSONObject configObj, JSONObject repeatedObj, JSONObject ignoredObj) {
        // Parse the notice from the repeated object, if available.
        if (repeatedObj != null) {
            // A notice that fails to parse keeps the previous notice, and configuration still goes
            // to the game data manager.
            try {
                notice = new Notice(repeatedObj, serverTime, appContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // Start updating the game data manager with the provided configuration data.
        GameDataManager.getInstance().startUpdate(configObj, ignoredObj);
    }

    /**
     * Adds a page of ranks to the rank cache.
     * A start index of 0 starts a new list, a negative one prepends the page.
     * 
     * @param startIndex The starting index of the ranks to append.
     * @param ranks The ranks to append.
     */
    final void appendRanks(int startIndex, ArrayList ranks, boolean ended) {
        // Start a new list for index 0.
        if (startIndex == 0) {
            // Index 0 clears the list and the end marker; other indexes expect rankInfos to exist
            // already.
            if (rankInfos == null) {
                rankInfos = new ArrayList<RankInfo>();
            } else {
                rankInfos.clear();
            }
            
            rankListEnded = false;
        }
        
        // Append the ranks to the rank cache.
        if (startIndex < 0) {
            rankInfos.addAll(0, ranks);
        } else {
            rankInfos.addAll(ranks);
        }
        
        // Once set, rankListEnded stays true until a page with index 0 starts a new list.
        if (ended) {
            rankListEnded = ended;
        }
        
        super.onEvent(43, null);
    }

    /**
     * Records the time of the server.
     * 
     * @param epochTime The epoch time of the server.
     */
    @Override
    protected final void onTimeout(long epochTime) {
        // The local receive time is recorded even when the server time is not positive, so
        // getElapsedTime then adds the new local offset to the previous serverTime.
        this.localTime = System.currentTimeMillis();

        // Non-positive timestamps are ignored so a missing server time does not overwrite a known
        // one.
        if (epochTime > 0) {
            this.serverTime = epochTime;

            // The timestamp is persisted only once a login id is known, because the stored value
            // is keyed by that id.
            if (!TextUtils.isEmpty(playerProfile.getName())) {
                // Save the epoch time to the mail database.
                MailDatabase.getInstance(appContext).saveTimestamp(
                        playerProfile.getName(), serverTime);
            }
        }
    }

    /**
     * Replaces the secondary reward item with the same key.
     * 
     * @param unit The item to put in place of the old one.
     */
    final void replaceOwned(ShopItem unit) {
        // Retrieve the current item collection
        ArrayList shop = secondaryReward.getItems();
        
        // Find the index of the unit with the same key and update it
        for (int i = 0; i < shop.size(); i++) {
            ShopItem currentUnit = (ShopItem) shop.get(i);
            
            if (currentUnit.getKey().equals(unit.getKey())) {
                // Replace the old unit with the new one
                shop.set(i, unit);
                break; // Match found, no need to check further
            }
        }
        
        // Store the modified item list
        secondaryReward.setItems(shop);
    }

    /**
     * Sets the selected player profile and notifies interested parties.
     * 
     * @param selectedProfile The selected player profile to set.
     */
    final void setPlayer(PlayerProfile selectedProfile) {
        this.selectedProfile = selectedProfile;
        // Notify interested parties of the change
        super.onEvent(40, null);
    }

    /**
     * Sets the opponent arena record and notifies interested parties.
     * 
     * @param arenaRecord The new arena record.
     */
    final void setOpponentArena(ArenaRecord arenaRecord) {
        // Update the opponent arena record
        this.opponentArena = arenaRecord;
        
        // Notify interested parties of the change
        super.onEvent(39, null);
    }

    /**
     * Sets the opponent arena and match records and notifies interested parties.
     * 
     * @param arenaRecord The new arena record.
     * @param matchRecord The new match record.
     */
    final void setOpponentState(ArenaRecord arenaRecord, MatchRecord matchRecord) {
        // Update the opponent arena record
        this.opponentArena = arenaRecord;
        
        // Update the opponent match record
        this.opponentMatch = matchRecord;
        
        // Notify interested parties of the change
        super.onEvent(39, null);
    }

    /**
     * Sets the player as the owner of the specified cached data and notifies interested parties.
     * 
     * @param rankId The ID of the data to be modified.
     */
    final void setOwner(String rankId) {
        PlayerData rankedPlayer = (PlayerData) playerDataCache.find(rankId);
        if (rankedPlayer != null)
            rankedPlayer.setOwner(playerProfile.getTitle());
        
        super.onEvent(36, null);
    }

    /**
     * Updates the slot count of a cached player and notifies interested parties.
     * 
     * @param playerId The unique identifier of the player.
     * @param newSlots The new slot count.
     */
    final void setSlotCount(String playerId, int newSlots) {
        PlayerData data = (PlayerData) playerDataCache.find(playerId);
        
        if (data != null && data.getStats() != null) {
            // Update the slot count of the player.
            data.getStats().setCollection(newSlots);
        }
        
        super.onEvent(35, null);
    }

    /**
     * Sets the player's nickname and profile text; null values are skipped.
     * 
     * @param nickname The new nickname to set.
     * @param profile The new profile text to set.
     */
    final void setNames(String nickname, String profile) {
        if (nickname != null) {
            // Update the player's name
            playerProfile.setWfsState(nickname);
        }
        
        if (profile != null) {
            // Update the player's profile
            playerProfile.setLfsState(profile);
        }
        
        super.onEvent(2, null);
    }

    /**
     * Updates the rank of a member in the specified cached data.
     * 
     * @param teamId The unique identifier of the member.
     * @param rankId The unique identifier of the data.
     * @param newRank The new rank of the member.
     */
    final void updateRank(String teamId, String rankId, int newRank) {
        // Retrieve the PlayerData associated with the given ID
        PlayerData data = (PlayerData) playerDataCache.find(rankId);
        
        // If the data is not cached, only notify.
        if (data == null) {
            super.onEvent(36, null);
            return;
        }
        
        // Retrieve the list of members from the PlayerData
        ArrayList teams = data.getItemList();
        
        // Update the rank of the specified member
        for (int i = 0; i < teams.size(); i++) {
            RankedProfile team = (RankedProfile) teams.get(i);
            
            if (team.getId().equals(teamId)) {
                team.setTotal(newRank);
                break; // Exit loop once the member is found and updated
            }
        }
        
        data.recountTypes();
        super.onEvent(36, null);
    }

    /**
     * Sets the bet list of a player and notifies interested parties.
     * 
     * @param playerId The unique identifier of the player.
     * @param betList The list of bets to set.
     */
    final void setBets(String playerId, ArrayList betList) {
        // Retrieve the player data and update the bet list.
        PlayerData data = getOrCreateData(playerId);
        data.setBets(betList);
        data.setLastCheckTime(serverTime);
        
        // Notify subscribers that the bet list has been updated.
        super.onEvent(45, null);
    }

    /**
     * Sets the display items and clears the matching flag, then notifies interested parties.
     * 
     * @param displayItems The new display items to set.
     */
    final void setDisplayItems(ArrayList displayItems) {
        wFlag = false;
        
        // Set the new display items
        this.displayItems = displayItems;
        
        // Notify interested parties of the change
        super.onEvent(30, null);
    }

    /**
     * Adds new items to the catalog, updates its state, and notifies interested parties.
     * 
     * @param challengeList The list of items to add.
     * @param match The new catalog token.
     * @param current The new catalog id.
     */
    final void addChallengeItems(ArrayList challengeList, int match, String current) {
        // Add the items that are not already present.
        for (int i = 0; i < challengeList.size(); i++) {
            ShopItem item = (ShopItem) challengeList.get(i);
            // Catalog must exist already; setChallenge creates it.
            if (!catalog.getItems().contains(item)) {
                catalog.getItems().add(item);
            }
        }
        
        catalog.setIndex(match);
        catalog.setTitle(current);
        
        // Notify interested parties of the update.
        super.onEvent(52, null);
    }

    final void addPlayers(ArrayList players, boolean ended) {
        ArrayList friendsList = new ArrayList();

        for (Object object : players) {
            PlayerProfile profile = (PlayerProfile) object;
            cacheProfile(profile);
            friendsList.add(profile.getTitle());
        }

        // The friend names are replaced and listeners told only when ended is false; with ended
        // true the profiles are only cached.
        if (!ended) {
            friendNames = friendsList;
            super.onEvent(28, null);
        }
    }

    final void loadMessageBoard(JSONArray items) {
        if (messageBoard == null) {
            messageBoard = new MessageBoard();
        }
        messageBoard.load(items);
        super.onEvent(260, null);
    }

    final void setRankingList(JSONObject object) {
        rankingList = new RankingList(object);
        rankingList.setId(serverTime);
        super.onEvent(54, null);
    }

    /**
     * Creates or extends the honor ranking.
     * 
     * @param object The data to parse.
     * @param page The page index; 0 creates a new page.
     */
    final void parseHonorRanking(JSONObject object, int page) {
        if (page == 0) {
            honorRanking = new HonorRankingPage(object, page);
        } else {
            honorRanking.loadEntries(object, page);
        }
        
        honorRanking.setTimestamp(serverTime);
        super.onEvent(21, null);
    }

    /**
     * Creates or extends the rank board.
     * 
     * @param object The data to parse.
     * @param key The key passed to the rank board.
     * @param page The page index; 0 creates a new board.
     */
    final void parseRankBoard(JSONObject object, String key, int page) {
        if (page == 0) {
            rankBoard = new RankBoard(object, key, page);
        } else {
            // Later pages need a board created by a page 0 call.
            rankBoard.parse(object, key, page);
        }
        
        // The board state is refreshed with the own rank points and tier on every page.
        rankBoard.update(serverTime, playerProfile.getExp(), playerProfile.getWinCount());
        super.onEvent(21, null);
    }

    public final boolean isAdFlagSet() {
        return adFlag;
    }

    /**
     * Calculates the range of ranked players to load based on the given ID.
     * 
     * @param startId 0 for the first page, negative for the previous page, positive for the next page.
     * @return An array with the start position and count, or null if nothing is to be loaded.
     */
    protected final int[] getGameRange(int startId) {
        int[] range = new int[2];
        
        if (startId == 0) {
            // Load the first page, starting at the current mode.
            range[0] = Math.max(mode, 1);
            range[1] = 40;
        } else if (rankedPlayers == null || rankedPlayers.isEmpty()) {
            range = null;
        } else if (startId < 0) {
            // Load the previous page.
            int firstPosition = ((RankedPlayer) rankedPlayers.get(0)).getRank();
            
            if (firstPosition > 1) {
                // The previous page ends just before the first loaded position and never starts
                // below 1. Example: first position 55 gives start 15 and count 40; first position
                // 12 gives start 1 and count 11.
                range[0] = Math.max(1, firstPosition - 40);
                range[1] = firstPosition - range[0];
            } else {
                range = null;
            }
        } else {
            // Load the next page.
            if (listEnded) {
                range = null;
            } else {
                // The next page starts right after the last loaded position. Example: last
                // position 80 gives start 81 and count 40.
                range[0] = ((RankedPlayer) rankedPlayers.get(rankedPlayers.size() - 1)).getRank() + 1;
                range[1] = 40;
            }
        }
        
        return range;
    }

    /**
     * Puts an item at the front of the reward items, creating the reward if needed.
     * 
     * @param item The item to add.
     */
    final void prependShopItem(ShopItem item) {
        // Each prepend sets adFlag, which scheduleTimeout and isAdFlagSet report; setFeedFor
        // clears it.
        adFlag = true;
        abFlag = false;
        
        ArrayList items;
        if (reward == null) {
            reward = new Reward();
            items = new ArrayList();
            items.add(item);
        } else {
            items = reward.getItems();
            // A reward without an item list gets a new list holding only this item.
            if (items == null) {
                items = new ArrayList();
                items.add(item);
            } else {
                items.add(0, item);
            }
        }
        
        reward.setItems(items);
        super.onEvent(49, null);
    }

    /**
     * Removes the members with status 1 from the cached data.
     * 
     * @param id The ID of the cached data.
     */
    final void removeMarkedMembers(String id) {
        // The data must be cached; a missing id fails on null before any notification.
        Iterator iterator = ((PlayerData) playerDataCache.find(id)).getItemList().iterator();
        while (iterator.hasNext()) {
            if (((RankedProfile) iterator.next()).getRank() == 1) {
                iterator.remove();
            }
        }
        super.onEvent(36, null);
    }

    final void setInfoGrade(String playerId, int grade) {
        // The data may be newly created by this call, so its info must be set before a grade can
        // be stored.
        PlayerData data = getOrCreateData(playerId);
        if (data.getStats() != null) {
            data.getStats().setPoints(grade);
        }
        super.onEvent(36, null);
    }

    final void setInfoDescription(String playerId, String description) {
        PlayerData data = (PlayerData) playerDataCache.find(playerId);
        
        if (data != null && data.getStats() != null) {
            data.getStats().setDescription(description);
        }
        
        super.onEvent(35, null);
    }

    final void setFeedFor(String playerId, ArrayList feed) {
        adFlag = false;
        acFlag = true;
        PlayerData data = getOrCreateData(playerId);
        data.setItems(feed);
        data.setLastCheckTime(serverTime);
    }

    final void loadFirstItems(JSONArray items) throws JSONException {
        loadItems(false, items);
        super.onEvent(19, null);
    }

    final void setSecondRankingList(JSONObject object) {
        secondRankingList = new RankingList(object);
        secondRankingList.setId(serverTime);
        super.onEvent(55, null);
    }

    /**
     * Creates or extends the ranking page.
     * 
     * @param object The data to parse.
     * @param page The page index; 0 creates a new page.
     */
    final void parseRankingPage(JSONObject object, int page) {
        if (page == 0) {
            rankingPage = new RankingPage(object, page);
        } else {
            rankingPage.loadEntries(object, page);
        }
        
        rankingPage.setTimestamp(serverTime);
        super.onEvent(21, null);
    }

    public final boolean isAcFlagSet() {
        return acFlag;
    }

    /**
     * Calculates the range of ranking records to load based on the given ID.
     * 
     * @param startId 0 for the first page, negative for the previous page, positive for the next page.
     * @return An array containing the range of ranking records to load, or null if none are available.
     */
    protected final int[] getRankRange(int startId) {
        int[] rankRange = new int[2];
        
        if (startId == 0) {
            // If the ID is 0, load the first page of ranking records.
            rankRange[0] = 1;
            rankRange[1] = 40;
        } else if (rankInfos == null || rankInfos.isEmpty()) {
            // If there are no ranking records, return null.
            rankRange = null;
        } else if (startId < 0) {
            // Load the previous page of ranking records.
            RankInfo previousRankInfo = (RankInfo) rankInfos.get(0);
            int previousRank = previousRankInfo.getRank();
            
            if (previousRank > 1) {
                // Calculate the start ID and page size for the previous page.
                rankRange[0] = Math.max(1, previousRank - 40);
                rankRange[1] = previousRank - rankRange[0];
            } else {
                // If there are no previous ranking records, return null.
                rankRange = null;
            }
        } else {
            // Load the next page of ranking records.
            if (rankListEnded) {
                // If there are no more ranking records, return null.
                rankRange = null;
            } else {
                RankInfo nextRankInfo = (RankInfo) rankInfos.get(rankInfos.size() - 1);
                // The next page continues after the last loaded position, 40 entries at a time.
                rankRange[0] = nextRankInfo.getRank() + 1;
                rankRange[1] = 40;
            }
        }
        
        return rankRange;
    }

    final void setLocation(String location) {
        playerProfile.setLocation(location);
        onEvent(56, null);
    }

    final void setExtraCount(String playerId, int extraCount) {
        acFlag = true;
        PlayerData data = getOrCreateData(playerId);
        data.setExtraCount(extraCount);
        data.setLastCheckTime(serverTime);
    }

    public void updateStatus(String exp, String level) {
        // The primary group must be set; its id is the key of the cached data that gets updated.
        String playerId = playerProfile.getMasterGroup().getId();
        PlayerData data = (PlayerData) playerDataCache.find(playerId);
        
        if (data != null && data.getStats() != null) {
            if (exp != null) data.getStats().setFeedback(exp);
            if (level != null) data.getStats().setTitle(level);
        }
        
        super.onEvent(35, null);
    }

    final void setAwards(String playerId, ArrayList awardList) {
        acFlag = false;
        PlayerData data = getOrCreateData(playerId);
        data.setAwards(awardList);
        data.setLastCheckTime(serverTime);
    }

    final void setRewardList(ArrayList rewardList) {
        wFlag = false;
        rewardItems = rewardList;
        super.onEvent(42, null);
    }

    final void loadSecondItems(JSONArray items) throws JSONException {
        loadItems(true, items);
        super.onEvent(4, null);
    }

    public final boolean isXFlagSet() {
        return xFlag;
    }

    final void setSecondaryReward(ArrayList drop) {
        secondaryReward = new Reward(drop);
    }

    /**
     * Removes PlayerData from the cache based on the given table ID.
     * If something was removed, the related notifications are raised.
     * 
     * @param tableId The ID of the data to remove from the cache.
     */
    public final void notifyIfCached(String tableId) {
        // Notifications are raised only when something was actually removed from the cache.
        boolean needNotify = playerDataCache.remove(tableId);
        
        if (needNotify) {
            // Set notifications to be triggered
            HashSet notifications = new HashSet();
            notifications.add(35);
            notifications.add(36);
            notifications.add(37);
            super.notifyStates(notifications);
        }
    }

    final void setCoupons(String tournamentId, ArrayList rankingList) {
        PlayerData data = getOrCreateData(tournamentId);
        data.setCoupons(rankingList);
        data.setLastCheckTime(serverTime);
    }

    final void removeFriend(String tableId, String friend) {
        PlayerData data = (PlayerData) playerDataCache.find(tableId);
        
        if (data == null) {
            // If the table data isn't cached, return early
            super.onEvent(37, null);
            return;
        }
        
        // Remove the specified friend from the cached table.
        data.removeFriend(friend);
        
        // Notify interested parties of the updated friend list.
        super.onEvent(37, null);
    }

    final void setSlots(String playerId, ArrayList matchList) {
        PlayerData gameList = getOrCreateData(playerId);
        gameList.setSlots(matchList);
        // New slots clear the refresh flag that updateReward and updateAaFlag set.
        gameList.setReady(false);// Clear the refresh flag
        gameList.setLastCheckTime(serverTime);
    }

    final void setPendingList(ArrayList matchList) {
        pendingItems = matchList;

        // Notify interested parties of the update
        super.onEvent(34, null);
    }

    final void updateQuests(JSONArray records) throws JSONException {
        int size = records.length();
        // An empty array raises no notification.
        if (size == 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            JSONObject record = records.getJSONObject(i);

            String key = record.getString("KEY");
            int value = record.getInt("PRG");

            // Progress for keys without a matching quest is ignored; a record missing KEY or PRG
            // stops the loop with a JSONException.
            Quest quest = (Quest) playerProfile.getTasks().get(key);
            if (quest != null)
                quest.updateProgress(value);
        }

        super.onEvent(23, null);
    }

    public final boolean isZFlagSet() {
        return zFlag;
    }

    /**
     * Gets the server time, loading the stored one from the database if none is known yet.
     * 
     * @param personId The unique identifier of the person.
     * @return The server time.
     */
    public final long getStoredTime(String personId) {
        // Check if the server time is negative and retrieve it from the database if needed.
        if (serverTime < 0) {
            // A negative serverTime means no server timestamp has arrived yet; the stored one is
            // loaded once and then kept until onTimeout replaces it.
            serverTime = MailDatabase.getInstance(appContext).getTimestamp(personId);
        }
        
        // Return the server time.
        return serverTime;
    }

    final void setHistoryFor(String playerId, ArrayList storyList) {
        PlayerData data = getOrCreateData(playerId);
        data.setHistory(storyList);
        data.setLastCheckTime(serverTime);
    }

    public final boolean isAaFlagSet() {
        return aaFlag;
    }

    final void setPendingFor(String id, ArrayList list) {
        // Retrieve the player data and update the list.
        PlayerData data = getOrCreateData(id);
        data.setPending(list);
        data.setLastCheckTime(serverTime);
    }

    public final boolean isYFlagSet() {
        return yFlag;
    }

    final void setMessagesFor(String id, ArrayList messageList) {
        // Retrieve the player data and update the message list.
        PlayerData data = getOrCreateData(id);
        data.setMessages(messageList);
        data.setLastCheckTime(serverTime);
    }
    
    public final boolean isVFlagSet() {
        return vFlag;
    }

    public final boolean isWFlagSet() {
        return wFlag;
    }
    public final boolean isBFlagSet() {
        return bFlag;
    }

    public PlayerProfile getPlayer() {
        return playerProfile;
    }

    public PlayerProfile getBossProfile() {
        return selectedProfile;
    }

    final void resetBFlag() {
        bFlag = false;
    }

    public void updateAaFlag() {
        HashMap dispatchMap = playerProfile.expandLandSlots();
        // aaFlag is recomputed from scratch each call; the earlier value is kept to report only
        // real changes.
        boolean currentAaFlag = aaFlag;
        aaFlag = false;

        for (Object keyObject : dispatchMap.keySet()) {
            Slot2 slot2 = (Slot2) dispatchMap.get(keyObject);

            if (slot2 == null) {
                continue;
            }

            // State 3 counts only once its end time has passed on the server clock; state 4 counts
            // at once.
            if (slot2.getState() == 3) {
                // Times are compared against the estimated server time, not the local clock.
                if (slot2.getTimestamp() <= getElapsedTime()) {
                    zFlag = true;
                    aaFlag = true;
                    break;
                }
            } else if (slot2.getState() == 4) {
                aaFlag = true;
                break;
            }
        }

        // zFlag stays set once an ended slot is found, so this notification repeats on every call
        // until handleSettings clears it.
        if (zFlag || currentAaFlag != aaFlag) {
            super.onEvent(40, null);
        }

        if (playerProfile.getMasterGroup() != null) {
            String playerId = playerProfile.getMasterGroup().getId();
            PlayerData data = (PlayerData) playerDataCache.find(playerId);

            // Only check when no refresh is pending yet
            if (data != null && data.getSlots() != null && !data.isReady()) {
                ArrayList history = data.getSlots();

                for (int i = 0; i < history.size(); i++) {
                    RankedMatch gamePlayback = (RankedMatch) history.get(i);

                    if (gamePlayback != null) {
                        if (gamePlayback.getState() == 3) {
                            if (gamePlayback.getTimestamp() <= getElapsedTime()) {
                                data.setReady(true);
                                break;
                            }
                        }
                    }
                }
                if (data.isReady()) {
                    super.onEvent(48, null);
                }
            }
        }
    }

    final void refreshCompletedRecords() {
        Collection c = playerProfile.getTasks().values();

        for (Object aC : c) {
            // Every quest is marked available with no condition.
            Quest quest = (Quest) aC;
            quest.setAvailable(true);
        }
    }

    public final long getElapsedTime() {
        // Estimated current server time: the last server timestamp plus the local time passed
        // since it arrived. Example: serverTime 1,000,000 received when localTime was 500, now
        // 800, gives 1,000,300. Before the first timestamp serverTime is -1 and localTime 0, so
        // the result is skewed by the whole local clock.
        return (System.currentTimeMillis() - localTime + serverTime);
    }

    public final long getBookTime() {
        return getStoredTime(playerProfile.getName());
    }

}
