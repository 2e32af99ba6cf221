/*
 * Holds one player's loaded data, keyed by account name: friends, ranked entries, items, slots,
 * history and other lists set from outside, plus counters and timing values for staleness and stun
 * state. Most lists start null and stay null until their setter runs, so lookups and removals on
 * an unloaded list return false or 0. setItemList recomputes the three total counters. setItems
 * reorders, annotates and sorts the items that buildDisplayItems and getValueFor read.
 */
package com.quaravio.model;

import com.quaravio.request.GameDataManager;
import com.quaravio.util.Keyed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PlayerData implements Keyed
{
  private String accountName;
  private ArrayList friends = null;
  private ArrayList itemList = null;
  private PlayerInfo stats = null;
  private ArrayList messages = null;
  private ArrayList pending = null;
  private ArrayList items = null;
  private ArrayList awards = null;
  private ArrayList coupons = null;
  private ArrayList bets = null;
  private ArrayList slots = null;
  private ArrayList history = null;
  private RankInfo wallet = null;
  private String owner;

  /**
   * type1Count to type3Count count itemList entries whose total is 1, 2 or 3; only recountTypes
   * changes them.
   */
  private int type1Count = 0;

  private int type2Count = 0;

  private int type3Count = 0;

  /**
   * When positive, buildDisplayItems puts a synthetic item carrying this count in front.
   */
  private int extraCount;
  private boolean ready;
  private int stunTurns = 0;

  /**
   * 0 means never checked, and isExpired then returns false for any time.
   */
  private long lastCheckTime = 0L;

  public PlayerData(String accountName)
  {
    this.accountName = accountName;
  }

  public final void setStunTurns(int stunTurns)
  {
    this.stunTurns = stunTurns;
  }

  public final void setLastCheckTime(long lastCheckTime)
  {
    this.lastCheckTime = lastCheckTime;
  }

  public final void setStats(PlayerInfo stats)
  {
    this.stats = stats;
  }

  public final void setWallet(RankInfo wallet)
  {
    this.wallet = wallet;
  }

  public final void setHistory(ArrayList history)
  {
    this.history = history;
  }

  /**
   * Mode 0 replaces the friend list with the given list object itself. Any other mode merges by
   * key and needs friends to be set already. Because friendCount is re-read for every incoming
   * message, duplicates inside the incoming list are skipped too: merging [x, x, y] into [y] gives
   * [y, x].
   */
  public final void assignFriends(ArrayList list, int mode)
  {
    int i1 = 0;
    if (mode == 0)
    {
      this.friends = list;
      return;
    }
    // Merge: only entries whose key is not present yet are added
    int count = list.size();
    for (i1 = 0; i1 < count; i1++)
    {
      ChatMessage message = (ChatMessage)list.get(i1);
      int found = 0;
      int friendCount = this.friends.size();
      for (int i5 = 0; i5 < friendCount; i5++)
        if (((ChatMessage)this.friends.get(i5)).getKey().equals(message.getKey()))
        {
          found = 1;
          break;
        }
      if (found == 0)
        this.friends.add(message);
    }
  }

  public final void setReady(boolean ready)
  {
    this.ready = ready;
  }

  public final boolean isReady()
  {
    return this.ready;
  }

  /**
   * Returns false without storing anything while the friend list is unloaded; no duplicate key
   * check is made.
   */
  public final boolean addFriend(ChatMessage message)
  {
    if (this.friends == null)
      return false;
    this.friends.add(message);
    return true;
  }

  /**
   * Removes only the first friend whose key equals the given key.
   */
  public final boolean removeFriend(String key)
  {
    if (this.friends == null)
      return false;
    Iterator iterator = this.friends.iterator();
    while (iterator.hasNext())
    {
      if (((ChatMessage)iterator.next()).getKey().equals(key))
      {
        iterator.remove();
        return true;
      }
    }
    return false;
  }

  /**
   * Adjusts every entry with this id and sets created only when it is positive. The first entry
   * whose rank reaches 0 is removed and ends the scan with true. Matching entries that keep a
   * nonzero rank still lead to false.
   */
  public final boolean updateEntry(String id, boolean up, long created)
  {
    if (this.itemList == null)
      return false;
    Iterator iterator = this.itemList.iterator();
    while (iterator.hasNext())
    {
      RankedProfile profile = (RankedProfile)iterator.next();
      if (profile.getId().equals(id))
      {
        profile.adjustRank(up);
        if (created > 0L)
          profile.setCreated(created);
        if (profile.getRank() == 0)
        {
          iterator.remove();
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final Object getKey()
  {
    return this.accountName;
  }

  /**
   * Returns the value of the first item with this id, or 0 when items are unset or nothing
   * matches, so a stored 0 and a missing item look alike.
   */
  public final int getValueFor(int id)
  {
    if (this.items == null)
      return 0;
    for (int i1 = 0; i1 < this.items.size(); i1++)
    {
      ItemCode item = (ItemCode)this.items.get(i1);
      if (item.getId() == id)
        return item.getValue();
    }
    return 0;
  }

  public final void setAwards(ArrayList awards)
  {
    this.awards = awards;
  }

  public final boolean isStunned()
  {
    return this.stunTurns > 0;
  }

  public final boolean isExpired(long now)
  {
    // Expired once more than 480000 ms (8 minutes) have passed: with lastCheckTime 1000000, now
    // 1480000 is not expired and 1480001 is.
    return (this.lastCheckTime > 0L) && (now - this.lastCheckTime > 480000L);
  }

  public final boolean removeEntry(String id)
  {
    if (this.itemList == null)
      return false;
    Iterator iterator = this.itemList.iterator();
    while (iterator.hasNext())
    {
      if (((RankedProfile)iterator.next()).getId().equals(id))
      {
        iterator.remove();
        return true;
      }
    }
    return false;
  }
  public final int getType1Count() {
    return this.type1Count;
  }

  public final void setExtraCount(int extraCount)
  {
    this.extraCount = extraCount;
  }

  public final void setCoupons(ArrayList coupons)
  {
    this.coupons = coupons;
  }

  /**
   * Same search as removeEntry: removes the first entry whose id equals code.
   */
  public final boolean removeEntryById(String code)
  {
    if (this.itemList == null)
      return false;
    Iterator iterator = this.itemList.iterator();
    while (iterator.hasNext())
    {
      if (((RankedProfile)iterator.next()).getId().equals(code))
      {
        iterator.remove();
        return true;
      }
    }
    return false;
  }

  public final int getType2Count() {
    return this.type2Count;
  }

  public final void setBets(ArrayList bets)
  {
    this.bets = bets;
  }

  public final int getType3Count() {
    return this.type3Count;
  }

  public final void setSlots(ArrayList slots)
  {
    this.slots = slots;
  }

  public final RankInfo getWallet() {
    return this.wallet;
  }

  /**
   * Kind 9 items with ids 12, 13 or 17 are inserted at index 0, so among them the last one seen
   * ends up first. Collections.sort is stable, so after sorting with RecordComparator this front
   * placement only decides the order of items the comparator ranks equal.
   */
  public final void setItems(ArrayList list)
  {
    ArrayList sorted = new ArrayList();
    int count = list.size();
    for (int i2 = 0; i2 < count; i2++)
    {
      ItemCode item = (ItemCode)list.get(i2);
      if (item.getKind() == 9)
      {
        // Items of kind 9 with ids 12, 13 and 17 are put in front
        switch (item.getId())
        {
        default:
          sorted.add(item);
          break;
        case 12:
        case 13:
        case 17:
          sorted.add(0, item);
        }
      }
      else
      {
        sorted.add(item);
      }
    }
    int sortedCount = sorted.size();
    for (int i4 = 0; i4 < sortedCount; i4++)
    {
      Requirement requirement = null;
      try
      {
        // Each item's count becomes the required level computed from its code. An item whose code
        // raises UnknownItemException keeps its previous count.
        requirement = new Requirement(((ItemCode)sorted.get(i4)).getCode(), GameDataManager.getInstance());
      }
      catch (UnknownItemException e)
      {
        e.printStackTrace();
      }
      if (requirement != null)
        ((ItemCode)sorted.get(i4)).setCount(requirement.getRequiredLevel());
    }
    Collections.sort(sorted, new RecordComparator(this));
    this.items = sorted;
  }
  public final void setOwner(String owner) {
    this.owner = owner;
  }
  public final String getAccountName() {
    return this.accountName;
  }
  public final void setMessages(ArrayList messages) {
    this.messages = messages;
  }

  public final int getExtraCount() {
    return this.extraCount;
  }

  public final void setPending(ArrayList pending) {
    this.pending = pending;
  }

  public final ArrayList getHistory() {
    return this.history;
  }

  public final void setItemList(ArrayList itemList) {
    this.itemList = itemList;
    recountTypes();
  }

  public final ArrayList getAwards() {
    return this.awards;
  }

  public final ArrayList getCoupons() {
    return this.coupons;
  }

  public final ArrayList getFriends() {
    return this.friends;
  }

  public final ArrayList getItemList() {
    return this.itemList;
  }

  /**
   * Without a loaded itemList, falls back to the count in stats. Otherwise it counts entries whose
   * rank is neither 0 nor 1, so ranks [0, 1, 2, 3] give 2.
   */
  public final int countActiveItems()
  {
    int active = 0;
    if (this.itemList == null)
      return this.stats.getCount();
    int count = this.itemList.size();
    for (int i3 = 0; i3 < count; i3++)
    {
      RankedProfile profile = (RankedProfile)this.itemList.get(i3);
      if ((profile.getRank() == 1) || (profile.getRank() == 0))
        continue;
      active++;
    }
    return active;
  }

  public final ArrayList getBets() {
    return this.bets;
  }

  public final PlayerInfo getStats() {
    return this.stats;
  }

  public final ArrayList getSlots()
  {
    // Pads the slot list with empty entries up to six
    if (this.slots != null)
    {
      // The padding is written into the stored list itself: a list of 4 gets 2 nulls appended, and
      // later calls see 6 entries and add none.
      int size = this.slots.size();
      if (size < 6)
        for (int i2 = size + 1; i2 <= 6; i2++)
          this.slots.add(null);
    }
    return this.slots;
  }

  /**
   * Counts slots that are non-null and have both a positive count and a positive index, so the
   * padding nulls from getSlots are never counted.
   */
  public final int countFilledSlots()
  {
    if (this.slots == null)
      return 0;
    int filled = 0;
    for (int i2 = 0; i2 < this.slots.size(); i2++)
    {
      RankedMatch match = (RankedMatch)this.slots.get(i2);
      if ((match == null) || (match.getCount() <= 0))
        continue;
      if (match.getIndex() <= 0)
        continue;
      filled++;
    }
    return filled;
  }

  /**
   * Builds a new list on each call: first a synthetic ItemCode(0, 0, extraCount) when extraCount
   * is positive, then the sorted items.
   */
  public final ArrayList buildDisplayItems() {
    ArrayList list = new ArrayList();
    if (this.extraCount > 0)
      list.add(new ItemCode(0, 0, this.extraCount));
    if (this.items == null)
      return list;
    for (int i1 = 0; i1 < this.items.size(); i1++)
      list.add((ItemCode)this.items.get(i1));
    return list;
  }

  public final ArrayList getMessages() {
    return this.messages;
  }

  public final ArrayList getPending() {
    return this.pending;
  }

  /**
   * Needs itemList to be set. Entries with any total other than 1, 2 or 3 are not counted.
   */
  public final void recountTypes()
  {
    this.type1Count = 0;
    this.type2Count = 0;
    this.type3Count = 0;
    for (int i1 = 0; i1 < this.itemList.size(); i1++)
    {
      int total = ((RankedProfile)this.itemList.get(i1)).getTotal();
      if (total == 1)
      {
        this.type1Count += 1;
        continue;
      }
      if (total == 2)
      {
        this.type2Count += 1;
        continue;
      }
      if (total != 3)
        continue;
      this.type3Count += 1;
    }
  }
}
