/*
 * Classifies a set of played cards by putting each card into one of eight buckets according to its
 * rankCount, then matching bucket sizes and ranks against fixed shapes: single, straight, pair,
 * pair straight, triple, triple straight, triples with pairs, the four-card shape given
 * playGroupSize 9, and bombs of four to eight cards. classifyHandAndStore also weighs the shape
 * against the last accepted play in GameCanvas.lastPlayGroups. When it accepts a play, it writes
 * playGroupSize, playCardCount and playAccepted, and it stores its own buckets as the new
 * lastPlayGroups. classifyHandOnly uses the same bucketing with looser shape tests; it only logs
 * the shape and raises GameCanvas.bombFound for bomb shapes. Both sort handCards through
 * GameCanvas.sortCards first, and every rank comparison reads fixed positions inside the sorted
 * buckets.
 */
package unnamed;

import java.util.Vector;

public final class HandClassifier2
{
  /**
   * Both classifiers are static and need no instance, so constructing one only has the effect of
   * calling GameCanvas.initDoubleDeck.
   */
  public HandClassifier2()
  {
    GameCanvas.initDoubleDeck();
  }

  //按类型归牌
  public static Vector[] classifyHandAndStore(Vector handCards, boolean lead)
  {
    //lead=true则代表该轮为默认出牌轮次，可以出牌，否则只有满足规定张数且牌型要大过上一轮
    int i;
    // Groups the cards by rankCount and checks whether the groups form a legal shape. Outside the
    // default round the shape must also beat the last accepted play in GameCanvas.lastPlayGroups. On
    // acceptance it sets playGroupSize to the group size, playCardCount to the number of cards played and
    // playAccepted to true. Nothing is set back to false here, so the caller must clear
    // playAccepted first, or an earlier acceptance carries over into this call. The buckets are
    // returned whether or not the shape is legal.
    int j;
    // steps counts neighbouring cards exactly one rank apart in the straight checks below. Each
    // such check resets it to zero before counting.
    int steps;
    // Bucket order follows handCards after sortCards. Every rank check below reads element 0 and
    // fixed offsets within a bucket, so they all depend on that order.
    GameCanvas.sortCards(handCards);
    // The fixed length of eight caps the groupings at rankCount 8, which matches the largest bomb
    // tested below.
    Vector[] groups = new Vector[8];
    for(i = 0; i < groups.length; i++)
    {
      groups[i] = new Vector();
      j = 0;
      while(j < handCards.size())
      {
        // Bucket i holds the cards whose rankCount is i + 1. A card with rankCount outside 1..8 lands in no
        // bucket and is ignored by every shape test. Empty input leaves all eight buckets empty,
        // matches no shape and changes no flag.
        if(((Counter)handCards.elementAt(j)).rankCount - 1 == i)
        {
          groups[i].addElement(handCards.elementAt(j));
        }
        j++;
      }
    }
    // This branch is taken only when every card has rankCount 1. A hand that mixes bucket 0 with
    // any other bucket also fails every later test, so it is rejected without a message or flag.
    if((groups[0].size() != 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
    {
      //单张，大于等于5张则为单顺
      if(groups[0].size() >= 5)
      {
        steps = 0;
        // j is reused from the bucketing loop, so it must be reset before walking the bucket.
        j = 0;
        while(j < groups[0].size() - 1)
        {
          System.out.println("单顺+i=" + ((Counter)groups[0].elementAt(j)).rank);
          // Math.abs makes the neighbour test independent of sort direction, and each step of
          // exactly one rank counts. Ranks 3,4,5,6,7 give steps = 4 = size - 1, which is what the
          // check below requires.
          if(Math.abs(((Counter)groups[0].elementAt(j)).rank - ((Counter)groups[0].elementAt(j + 1)).rank) == 1)
          {
            steps++;
          }
          j++;
        }
        // Only the first card's rank is bounded. If it is 15 or more, the cards are rejected even
        // when they are consecutive, and the rejection message at the end of this branch is
        // printed.
        if(((Counter)groups[0].elementAt(0)).rank < 15)
        {
          if(steps == groups[0].size() - 1)
          {
            // In the default round (lead true) any legal shape is accepted without reading
            // lastPlayGroups.
            if(!lead)
            {
              // Only bucket 0 of the last play is consulted here, so its card count must equal
              // this straight's length, e.g. a 6-card straight cannot follow a 5-card one.
              if(GameCanvas.lastPlayGroups[0].size() == groups[0].size())
              {
                // Outside the default round the straight must follow a straight of the same length,
                // with a strictly higher first card; equal ranks do not beat.
                if(((Counter)GameCanvas.lastPlayGroups[0].elementAt(0)).rank < ((Counter)groups[0].elementAt(0)).rank)
                {
                  GameCanvas.playGroupSize = 1;
                  // playCardCount is the straight's length, e.g. 5 for ranks 3 to 7.
                  GameCanvas.playCardCount = groups[0].size();
                  // Once this is true, the end of the method copies these buckets into
                  // lastPlayGroups.
                  GameCanvas.playAccepted = true;
                  System.out.println("单顺" + steps);
                }
              }
            }
            else
            {
              GameCanvas.playGroupSize = 1;
              GameCanvas.playCardCount = groups[0].size();
              GameCanvas.playAccepted = true;
              System.out.println("单顺" + steps);
            }
          }
          else
          {
            // Reached when some neighbours differ by other than one rank, e.g. 3,4,6,7,8 gives
            // steps = 3, not 4.
            System.out.println("不是合理的牌型" + steps);
          }
        }
        else
        {
          System.out.println("不是合理的牌型" + steps);
        }
      }
      else if(groups[0].size() != 2)
      {
        //单张
        if(groups[0].size() == 1)
        {
          // Outside the default round a single card needs a previous play that was itself a lone
          // single, with a lower rank.
          if(!lead)
          {
            if(GameCanvas.lastPlayGroups[0].size() == 1)
            {
              // Buckets 1 to 7 of the last play must be empty as well, so a single cannot follow a
              // straight even when bucket 0 has one card.
              if((GameCanvas.lastPlayGroups[1].size() == 0) && (GameCanvas.lastPlayGroups[2].size() == 0) && (GameCanvas.lastPlayGroups[3].size() == 0) && (GameCanvas.lastPlayGroups[4].size() == 0) && (GameCanvas.lastPlayGroups[5].size() == 0) && (GameCanvas.lastPlayGroups[6].size() == 0) && (GameCanvas.lastPlayGroups[7].size() == 0))
              {
                // Strictly higher rank: after a 9, a 10 is accepted, but another 9 is not.
                if(((Counter)GameCanvas.lastPlayGroups[0].elementAt(0)).rank < ((Counter)groups[0].elementAt(0)).rank)
                {
                  GameCanvas.playGroupSize = 1;
                  GameCanvas.playCardCount = 1;
                  GameCanvas.playAccepted = true;
                }
              }
            }
          }
          else
          {
            // In the default round any single card is accepted, whatever its rank.
            GameCanvas.playGroupSize = 1;
            GameCanvas.playCardCount = 1;
            GameCanvas.playAccepted = true;
            System.out.println("单牌" + ((Counter)groups[0].elementAt(0)).rank);
          }
        }
        else
        {
          // Reached for three or four lone cards. Exactly two lone cards skip this whole branch,
          // so they print nothing and set no flag.
          System.out.println("不是合理的牌型");
        }
      }
    }
    else
    {
      //单对
      if((groups[0].size() == 0) && (groups[1].size() != 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
      {
        //大于等于6张为双顺
        if(groups[1].size() >= 6)
        {
          // Pair straight check over cards that all have rankCount 2.
          steps = 0;
          j = 0;
          while(j < groups[1].size() - 2)
          {
            // Pairs sit two apart after sorting, so each card is compared with the one two places
            // on. Ranks 3,3,4,4,5,5 give four steps of one, so steps = 4 = size - 2.
            if(Math.abs(((Counter)groups[1].elementAt(j)).rank - ((Counter)groups[1].elementAt(j + 2)).rank) == 1)
            {
              steps++;
            }
            j++;
          }
          // As with single straights, only the first card is bounded below 15.
          if(((Counter)groups[1].elementAt(0)).rank < 15)
          {
            // An even count whose first two cards are equal makes every two neighbours a pair.
            if(steps == groups[1].size() - 2 && groups[1].size() % 2 == 0 && ((Counter)groups[1].elementAt(0)).rank == ((Counter)groups[1].elementAt(1)).rank)
            {
              if(!lead)
              {
                // The last play must contain pairs, have the same count of them, and hold nothing
                // in any other bucket.
                if(GameCanvas.lastPlayGroups[1].size() != 0)
                {
                  if(GameCanvas.lastPlayGroups[1].size() == groups[1].size())
                  {
                    if((GameCanvas.lastPlayGroups[0].size() == 0) && (GameCanvas.lastPlayGroups[2].size() == 0) && (GameCanvas.lastPlayGroups[3].size() == 0) && (GameCanvas.lastPlayGroups[4].size() == 0) && (GameCanvas.lastPlayGroups[5].size() == 0) && (GameCanvas.lastPlayGroups[6].size() == 0) && (GameCanvas.lastPlayGroups[7].size() == 0))
                    {
                      // Compares the first card of each pair straight; ties are rejected.
                      if(((Counter)GameCanvas.lastPlayGroups[1].elementAt(0)).rank < ((Counter)groups[1].elementAt(0)).rank)
                      {
                        GameCanvas.playGroupSize = 2;
                        // Card count, not pair count: 3,3,4,4,5,5 gives 6.
                        GameCanvas.playCardCount = groups[1].size();
                        GameCanvas.playAccepted = true;
                        System.out.println("双顺" + steps);
                      }
                    }
                  }
                }
              }
              else
              {
                GameCanvas.playGroupSize = 2;
                GameCanvas.playCardCount = groups[1].size();
                GameCanvas.playAccepted = true;
                System.out.println("双顺" + steps);
              }
            }
            else
            {
              // Reached when steps falls short, the count is odd, or the first two ranks differ.
              System.out.println("不是合理的牌型" + steps);
            }
          }
          else
          {
            System.out.println("不是合理的牌型" + steps);
          }
        }
        else
        {
          //一对
          if(groups[1].size() == 2)
          {
            // Sharing a rankCount does not make two cards a pair; their ranks must also be equal.
            if(((Counter)groups[1].elementAt(0)).rank == ((Counter)groups[1].elementAt(1)).rank)
            {
              if(!lead)
              {
                // The previous play must have been exactly one pair with nothing else, and its
                // rank must be strictly lower.
                if(GameCanvas.lastPlayGroups[1].size() != 0)
                {
                  if(GameCanvas.lastPlayGroups[1].size() == 2)
                  {
                    if((GameCanvas.lastPlayGroups[0].size() == 0) && (GameCanvas.lastPlayGroups[2].size() == 0) && (GameCanvas.lastPlayGroups[3].size() == 0) && (GameCanvas.lastPlayGroups[4].size() == 0) && (GameCanvas.lastPlayGroups[5].size() == 0) && (GameCanvas.lastPlayGroups[6].size() == 0) && (GameCanvas.lastPlayGroups[7].size() == 0))
                    {
                      if(((Counter)GameCanvas.lastPlayGroups[1].elementAt(0)).rank < ((Counter)groups[1].elementAt(0)).rank)
                      {
                        GameCanvas.playGroupSize = 2;
                        GameCanvas.playCardCount = 2;
                        GameCanvas.playAccepted = true;
                        System.out.println("对子");
                      }
                    }
                  }
                }
              }
              else
              {
                // In the default round any equal-rank pair is accepted.
                GameCanvas.playGroupSize = 2;
                GameCanvas.playCardCount = 2;
                GameCanvas.playAccepted = true;
                System.out.println("对子");
              }
            }
          }
          else
          {
            //四个的天王撑对
            if(groups[1].size() == 4)
            {
              // Four cards in the pair bucket form this bomb when the last ranks above 15 and the
              // middle two are one rank apart. It is accepted in any round without looking at
              // lastPlayGroups. playGroupSize 9 sets it apart from the ordinary bombs.
              if(((Counter)groups[1].elementAt(3)).rank > 15 && Math.abs(((Counter)groups[1].elementAt(1)).rank - ((Counter)groups[1].elementAt(2)).rank) == 1)
              {
                GameCanvas.playGroupSize = 9;
                GameCanvas.playCardCount = 4;
                GameCanvas.playAccepted = true;
                System.out.println("天王炸弹");
              }
            }
            else
            {
              // Reached for one, three or five cards in the pair bucket. Two cards of unequal
              // rank, or four cards that fail the bomb test, are rejected with no message.
              System.out.println("不是合理的牌型");
            }
          }
        }
      }
      else
      {
        //三张
        if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() != 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
        {
          // Anything other than exactly one triple goes the straight way, where a size that is not
          // a multiple of three fails.
          if(groups[2].size() != 3)
          {
            steps = 0;
            j = 0;
            // For fewer than four cards the bound is zero or negative, so the loop does not run
            // and steps stays 0.
            while(j < groups[2].size() - 3)
            {
              // Triples sit three apart, so each card is compared with the one three places on.
              // Ranks 8,8,8,9,9,9 give steps = 3 = size - 3.
              if(Math.abs(((Counter)groups[2].elementAt(j)).rank - ((Counter)groups[2].elementAt(j + 3)).rank) == 1)
              {
                steps++;
              }
              j++;
            }
            if(((Counter)groups[2].elementAt(0)).rank < 15)
            {
              // For 8,8,8,9,9,9 the check is 3 == 3 and 6 % 3 == 0. Sizes 1, 2, 4 and 5 fail one
              // of the two tests.
              if(steps == groups[2].size() - 3 && groups[2].size() % 3 == 0)
              {
                if(!lead)
                {
                  // The previous play must have contained triples.
                  if(GameCanvas.lastPlayGroups[2].size() != 0)
                  {
                    // A triple straight only beats one of the same length, carrying no pairs.
                    if(GameCanvas.lastPlayGroups[2].size() == groups[2].size() && GameCanvas.lastPlayGroups[1].size() == 0)
                    {
                      if(((Counter)GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter)groups[2].elementAt(0)).rank)
                      {
                        // playCardCount is the number of triple cards, e.g. 6 for two consecutive
                        // triples.
                        GameCanvas.playGroupSize = 3;
                        GameCanvas.playCardCount = groups[2].size();
                        GameCanvas.playAccepted = true;
                        System.out.println("三顺" + steps);
                      }
                    }
                  }
                }
                else
                {
                  GameCanvas.playGroupSize = 3;
                  GameCanvas.playCardCount = groups[2].size();
                  GameCanvas.playAccepted = true;
                  System.out.println("三顺" + steps);
                }
              }
              else
              {
                // Reached when the triples are not consecutive or the size is not a multiple of
                // three.
                System.out.println("不是合理的牌型" + steps);
              }
            }
            else
            {
              System.out.println("不是合理的牌型" + steps);
            }
          }
          else
          {
            if(!lead)
            {
              // A lone triple can only follow another lone triple, and its rank must be strictly
              // higher.
              if(GameCanvas.lastPlayGroups[2].size() != 0)
              {
                if(GameCanvas.lastPlayGroups[2].size() == groups[2].size())
                {
                  if((GameCanvas.lastPlayGroups[1].size() == 0) && (GameCanvas.lastPlayGroups[0].size() == 0) && (GameCanvas.lastPlayGroups[3].size() == 0) && (GameCanvas.lastPlayGroups[4].size() == 0) && (GameCanvas.lastPlayGroups[5].size() == 0) && (GameCanvas.lastPlayGroups[6].size() == 0) && (GameCanvas.lastPlayGroups[7].size() == 0))
                  {
                    if(((Counter)GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter)groups[2].elementAt(0)).rank)
                    {
                      if(GameCanvas.lastPlayGroups[1].size() == 0)
                      {
                        GameCanvas.playGroupSize = 3;
                        GameCanvas.playCardCount = 3;
                        GameCanvas.playAccepted = true;
                        System.out.println("三张");
                      }
                    }
                  }
                }
              }
            }
            else
            {
              // Any lone triple is accepted in the default round.
              GameCanvas.playGroupSize = 3;
              GameCanvas.playCardCount = 3;
              GameCanvas.playAccepted = true;
              System.out.println("三张");
            }
          }
        }
        else
        {
          //三带一对
          if((groups[0].size() == 0) && (groups[1].size() != 0) && (groups[2].size() != 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
          {
            //三带一对、飞机
            // One pair per triple: the pair cards are two thirds of the triple cards.
            if(groups[2].size() * 2 == groups[1].size() * 3)
            {
              // The ratio test above already forces the triple count to be a multiple of three, so
              // this division is 1 only for one triple with one pair.
              if(groups[2].size() / 3 != 1)
              {
                steps = 0;
                j = 0;
                // The same three-apart step count as the triple straight. Only bucket 2 is
                // examined; the ranks of the pair cards are not compared here.
                while(j < groups[2].size() - 3)
                {
                  if(Math.abs(((Counter)groups[2].elementAt(j)).rank - ((Counter)groups[2].elementAt(j + 3)).rank) == 1)
                  {
                    steps++;
                  }
                  j++;
                }
                if(((Counter)groups[2].elementAt(0)).rank < 15)
                {
                  if(steps == groups[2].size() - 3)
                  {
                    if(!lead)
                    {
                      // The previous play must have the same number of triple cards and the same
                      // number of pair cards.
                      if(GameCanvas.lastPlayGroups[2].size() == groups[2].size() && GameCanvas.lastPlayGroups[1].size() == groups[1].size())
                      {
                        if(((Counter)GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter)groups[2].elementAt(0)).rank)
                        {
                          GameCanvas.playGroupSize = 3;
                          // Triple cards plus two per triple: with 6 triple cards this gives 6 +
                          // 2*2 = 10, which equals the size of bucket 2 plus bucket 1.
                          GameCanvas.playCardCount = groups[2].size() + (groups[2].size() / 3) * 2;
                          GameCanvas.playAccepted = true;
                          System.out.println("三顺带二双");
                        }
                      }
                    }
                    else
                    {
                      GameCanvas.playGroupSize = 3;
                      GameCanvas.playCardCount = groups[2].size() + (groups[2].size() / 3) * 2;
                      GameCanvas.playAccepted = true;
                      System.out.println("三顺带二双");
                    }
                  }
                  else
                  {
                    System.out.println("不是合理的牌型" + steps);
                  }
                }
                else
                {
                  System.out.println("不是合理的牌型" + steps);
                }
              }
              else
              {
                // A single triple with a pair must follow a play that had three triple cards and
                // at least one pair card, and it must rank strictly higher.
                if(!lead)
                {
                  if(GameCanvas.lastPlayGroups[2].size() == groups[2].size())
                  {
                    if(((Counter)GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter)groups[2].elementAt(0)).rank)
                    {
                      if(GameCanvas.lastPlayGroups[1].size() != 0)
                      {
                        GameCanvas.playGroupSize = 3;
                        // Three triple cards plus two pair cards.
                        GameCanvas.playCardCount = 5;
                        GameCanvas.playAccepted = true;
                        System.out.println("三带双");
                      }
                    }
                  }
                }
                else
                {
                  // In the default round any single triple with a pair is accepted.
                  GameCanvas.playGroupSize = 3;
                  GameCanvas.playCardCount = 5;
                  GameCanvas.playAccepted = true;
                  System.out.println("三带双");
                }
              }
            }
          }
          else
          {
            //四个炸弹
            if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 4) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
            {
              // Exactly four cards of rankCount 4 and nothing else make this bomb.
              if(!lead)
              {
                // Against another four-card bomb the first card must rank strictly higher.
                if(GameCanvas.lastPlayGroups[3].size() == 4)
                {
                  if(((Counter)GameCanvas.lastPlayGroups[3].elementAt(0)).rank < ((Counter)groups[3].elementAt(0)).rank)
                  {
                    GameCanvas.playGroupSize = 4;
                    GameCanvas.playCardCount = 4;
                    GameCanvas.playAccepted = true;
                    System.out.println("四个的炸弹");
                  }
                }
                else if(GameCanvas.lastPlayGroups[4].size() == 0 && GameCanvas.lastPlayGroups[5].size() == 0 && GameCanvas.lastPlayGroups[6].size() == 0 && GameCanvas.lastPlayGroups[7].size() == 0)
                {
                  // If the last play was not a four-card bomb, this bomb wins whenever buckets 4
                  // to 7 of the last play are empty, i.e. the last play held no bomb of five or
                  // more cards.
                  GameCanvas.playGroupSize = 4;
                  GameCanvas.playCardCount = 4;
                  GameCanvas.playAccepted = true;
                  System.out.println("四个的炸弹");
                }

              }
              else
              {
                // Any four-card bomb is accepted in the default round.
                GameCanvas.playGroupSize = 4;
                GameCanvas.playCardCount = 4;
                GameCanvas.playAccepted = true;
                System.out.println("四个的炸弹");
              }
            }
            else
            {
              //五个炸弹
              if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 5) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
              {
                if(!lead)
                {
                  // Against another five-card bomb the first card must rank strictly higher.
                  if(GameCanvas.lastPlayGroups[4].size() == 5)
                  {
                    if(((Counter)GameCanvas.lastPlayGroups[4].elementAt(0)).rank < ((Counter)groups[4].elementAt(0)).rank)
                    {
                      GameCanvas.playGroupSize = 5;
                      GameCanvas.playCardCount = 5;
                      GameCanvas.playAccepted = true;
                      System.out.println("五个的炸弹");
                    }
                  }
                  else if(GameCanvas.lastPlayGroups[5].size() == 0 && GameCanvas.lastPlayGroups[6].size() == 0 && GameCanvas.lastPlayGroups[7].size() == 0)
                  {
                    // If the last play was not a five-card bomb, this bomb wins whenever the last
                    // play had no six, seven or eight-card group.
                    GameCanvas.playGroupSize = 5;
                    GameCanvas.playCardCount = 5;
                    GameCanvas.playAccepted = true;
                    System.out.println("五个的炸弹");
                  }


                }
                else
                {
                  // Any five-card bomb is accepted in the default round.
                  GameCanvas.playGroupSize = 5;
                  GameCanvas.playCardCount = 5;
                  GameCanvas.playAccepted = true;
                  System.out.println("五个的炸弹");
                }
              }
              else
              {
                //六个炸弹
                if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 6) && (groups[6].size() == 0) && (groups[7].size() == 0))
                {
                  if(!lead)
                  {
                    // Against another six-card bomb the first card must rank strictly higher.
                    if(GameCanvas.lastPlayGroups[5].size() == 6)
                    {
                      if(((Counter)GameCanvas.lastPlayGroups[5].elementAt(0)).rank < ((Counter)groups[5].elementAt(0)).rank)
                      {
                        GameCanvas.playGroupSize = 6;
                        GameCanvas.playCardCount = 6;
                        GameCanvas.playAccepted = true;
                        System.out.println("六个的炸弹");
                      }
                    }
                    else if(GameCanvas.lastPlayGroups[6].size() == 0 && GameCanvas.lastPlayGroups[7].size() == 0)
                    {
                      // If the last play was not a six-card bomb, this bomb wins whenever buckets
                      // 6 and 7 of the last play are empty.
                      GameCanvas.playGroupSize = 6;
                      GameCanvas.playCardCount = 6;
                      GameCanvas.playAccepted = true;
                      System.out.println("六个的炸弹");
                    }


                  }
                  else
                  {
                    // Any six-card bomb is accepted in the default round.
                    GameCanvas.playGroupSize = 6;
                    GameCanvas.playCardCount = 6;
                    GameCanvas.playAccepted = true;
                    System.out.println("六个的炸弹");
                  }
                }
                else
                {
                  //七个炸弹
                  if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 7) && (groups[7].size() == 0))
                  {
                    if(!lead)
                    {
                      // Against another seven-card bomb the first card must rank strictly higher.
                      if(GameCanvas.lastPlayGroups[6].size() == 7)
                      {
                        if(((Counter)GameCanvas.lastPlayGroups[6].elementAt(0)).rank < ((Counter)groups[6].elementAt(0)).rank)
                        {
                          GameCanvas.playGroupSize = 7;
                          GameCanvas.playCardCount = 7;
                          GameCanvas.playAccepted = true;
                          System.out.println("七个的炸弹");
                        }
                      }
                      else if(GameCanvas.lastPlayGroups[7].size() == 0)
                      {
                        // If the last play was not a seven-card bomb, this bomb wins whenever
                        // bucket 7 of the last play is empty.
                        GameCanvas.playGroupSize = 7;
                        GameCanvas.playCardCount = 7;
                        GameCanvas.playAccepted = true;
                        System.out.println("七个的炸弹");
                      }
                    }
                    else
                    {
                      // Any seven-card bomb is accepted in the default round.
                      GameCanvas.playGroupSize = 7;
                      GameCanvas.playCardCount = 7;
                      GameCanvas.playAccepted = true;
                      System.out.println("七个的炸弹");
                    }
                  }
                  else
                  {
                    //八个炸弹
                    if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 8))
                    {
                      if(!lead)
                      {
                        // Against another eight-card bomb the first card must rank strictly
                        // higher.
                        if(GameCanvas.lastPlayGroups[7].size() == 8)
                        {
                          if(((Counter)GameCanvas.lastPlayGroups[7].elementAt(0)).rank < ((Counter)groups[7].elementAt(0)).rank)
                          {
                            GameCanvas.playGroupSize = 8;
                            GameCanvas.playCardCount = 8;
                            GameCanvas.playAccepted = true;
                            System.out.println("八个的炸弹");
                          }
                        }
                        else
                        {
                          // If the last play was not an eight-card bomb, this bomb is accepted
                          // with no further test.
                          GameCanvas.playGroupSize = 8;
                          GameCanvas.playCardCount = 8;
                          GameCanvas.playAccepted = true;
                          System.out.println("八个的炸弹");
                        }
                      }
                      else
                      {
                        // Any eight-card bomb is accepted in the default round.
                        GameCanvas.playGroupSize = 8;
                        GameCanvas.playCardCount = 8;
                        GameCanvas.playAccepted = true;
                        System.out.println("八个的炸弹");
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    if(GameCanvas.playAccepted)
    {
      // Only an accepted play replaces lastPlayGroups, and it stores this very array. Afterwards the
      // returned buckets and lastPlayGroups share the same vectors. A rejected play leaves the
      // previous one as the target for the next call.
      GameCanvas.lastPlayGroups = groups;
    }
    // The caller gets the buckets even on rejection. Whether a play was accepted can be read only
    // from GameCanvas.playAccepted.
    return groups;
  }
  
  //按类型归牌
  public static Vector[] classifyHandOnly(Vector handCards)
  {
    // Same grouping and shape tests as classifyHandAndStore, but it never reads or writes lastPlayGroups,
    // playGroupSize, playCardCount or playAccepted. Its only state change is setting GameCanvas.bombFound for
    // bomb shapes, and it never clears that flag.
    int i;
    int j;
    int steps;
    // The sort and the bucketing match classifyHandAndStore, so the same fixed-offset rank checks
    // apply to the resulting buckets.
    GameCanvas.sortCards(handCards);
    Vector[] groups = new Vector[8];
    for(i = 0; i < groups.length; i++)
    {
      groups[i] = new Vector();
      j = 0;
      while(j < handCards.size())
      {
        if(((Counter)handCards.elementAt(j)).rankCount - 1 == i)
        {
          groups[i].addElement(handCards.elementAt(j));
        }
        j++;
      }
    }
    // As in classifyHandAndStore, a hand that mixes bucket 0 with any other bucket matches no
    // shape and leaves bombFound untouched.
    if((groups[0].size() != 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
    {
      //单张，大于等于5张则为单顺
      if(groups[0].size() >= 5)
      {
        steps = 0;
        j = 0;
        while(j < groups[0].size() - 1)
        {
          // Logs each rank the straight check compares; nothing else depends on this output.
          System.out.println("单顺+i=" + ((Counter)groups[0].elementAt(j)).rank);
          if(Math.abs(((Counter)groups[0].elementAt(j)).rank - ((Counter)groups[0].elementAt(j + 1)).rank) == 1)
          {
            steps++;
          }
          j++;
        }
        if(((Counter)groups[0].elementAt(0)).rank < 15)
        {
          // Every branch of this non-bomb section only prints. No static field is written for
          // straights, singles, pairs or triples.
          if(steps == groups[0].size() - 1)
          {
            System.out.println("单顺" + steps);
          }
          else
          {
            System.out.println("不是合理的牌型" + steps);
          }
        }
        else
        {
          System.out.println("不是合理的牌型" + steps);
        }
      }
      else if(groups[0].size() != 2)
      {
        //单张
        if(groups[0].size() == 1)
        {
          System.out.println("单牌" + ((Counter)groups[0].elementAt(0)).rank);
        }
        else
        {
          // Two lone cards skip this branch through the size check above and print nothing.
          System.out.println("不是合理的牌型");
        }
      }
    }
    else
    {
      //单对
      if((groups[0].size() == 0) && (groups[1].size() != 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
      {
        //大于等于6张为双顺
        if(groups[1].size() >= 6)
        {
          steps = 0;
          j = 0;
          while(j < groups[1].size() - 2)
          {
            if(Math.abs(((Counter)groups[1].elementAt(j)).rank - ((Counter)groups[1].elementAt(j + 2)).rank) == 1)
            {
              steps++;
            }
            j++;
          }
          if(((Counter)groups[1].elementAt(0)).rank < 15)
          {
            // Only the step count decides here. The even-size and equal-first-two-ranks tests used
            // in classifyHandAndStore are not applied.
            if(steps == groups[1].size() - 2)
            {
              System.out.println("双顺" + steps);
            }
            else
            {
              System.out.println("不是合理的牌型" + steps);
            }
          }
          else
          {
            System.out.println("不是合理的牌型" + steps);
          }
        }
        else
        {
          //一对
          if(groups[1].size() == 2)
          {
            if(((Counter)groups[1].elementAt(0)).rank == ((Counter)groups[1].elementAt(1)).rank)
            {
              System.out.println("对子");
            }
          }
          else
          {
            //四个的天王撑对
            if(groups[1].size() == 4)
            {
              // The same four-card test as in classifyHandAndStore, but it is only logged and does
              // not set bombFound.
              if(((Counter)groups[1].elementAt(3)).rank > 15 && Math.abs(((Counter)groups[1].elementAt(1)).rank - ((Counter)groups[1].elementAt(2)).rank) == 1)
              {
                System.out.println("天王炸弹");
              }
            }
            else
            {
              // Reached for one, three or five cards in the pair bucket.
              System.out.println("不是合理的牌型");
            }
          }
        }
      }
      else
      {
        //三张
        if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() != 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
        {
          // Integer division makes three, four and five triple-bucket cards all count as a single
          // triple; e.g. 4 / 3 = 1 logs the single-triple message.
          if(groups[2].size() / 3 != 1)
          {
            steps = 0;
            j = 0;
            while(j < groups[2].size() - 3)
            {
              if(Math.abs(((Counter)groups[2].elementAt(j)).rank - ((Counter)groups[2].elementAt(j + 3)).rank) == 1)
              {
                steps++;
              }
              j++;
            }
            if(((Counter)groups[2].elementAt(0)).rank < 15)
            {
              // No multiple-of-three test here, so this comparison of steps with size - 3 alone
              // decides.
              if(steps == groups[2].size() - 3)
              {
                System.out.println("三顺" + steps);
              }
              else
              {
                System.out.println("不是合理的牌型" + steps);
              }
            }
            else
            {
              System.out.println("不是合理的牌型" + steps);
            }
          }
          else
          {

            System.out.println("三张");

          }
        }
        else
        {
          //三带一对
          if((groups[0].size() == 0) && (groups[1].size() != 0) && (groups[2].size() != 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
          {

            //三带一对、飞机
            if(groups[2].size() / 3 == groups[1].size() / 2)
            {
              // The ratio test above uses integer division, so 3 triple cards with 3 pair cards
              // give 1 == 1 and pass here, whereas the cross-multiplied test in
              // classifyHandAndStore rejects them.
              if(groups[2].size() / 3 != 1)
              {
                steps = 0;
                j = 0;
                while(j < groups[2].size() - 3)
                {
                  if(Math.abs(((Counter)groups[2].elementAt(j)).rank - ((Counter)groups[2].elementAt(j + 3)).rank) == 1)
                  {
                    steps++;
                  }
                  j++;
                }
                if(((Counter)groups[2].elementAt(0)).rank < 15)
                {
                  if(steps == groups[2].size() - 3)
                  {

                    System.out.println("三顺带二双");

                  }
                  else
                  {
                    System.out.println("不是合理的牌型" + steps);
                  }
                }
                else
                {
                  System.out.println("不是合理的牌型" + steps);
                }
              }
              else
              {
                {
                  if(groups[1].size() != 0)
                  {

                    // The shape is only logged; nothing is stored for it.
                    System.out.println("三带双");

                  }
                }
              }
            }
          }
          else
          {
            //四个炸弹
            if(groups[3].size() != 0)
            {
              {

                // This point is reached by any hand that matched none of the shapes above. A
                // non-empty bucket 3 alone decides, whatever else the hand holds and however many
                // cards the bucket has, e.g. one lone card plus four rankCount-4 cards sets the
                // flag.
                System.out.println("四个的炸弹");
                // bombFound is only ever set to true in this method, so the caller must clear it
                // before calling if it is to reflect this hand.
                GameCanvas.bombFound=true;

              }
            }
            else
            {
              //五个炸弹
              if(groups[4].size() != 0)
              {
                {

                  // Taken when bucket 3 is empty and bucket 4 has any cards. The other buckets are
                  // not checked, as with the four-card case.
                  System.out.println("五个的炸弹");
                  GameCanvas.bombFound=true;

                }
              }
              else
              {
                //六个炸弹
                if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() != 0) && (groups[6].size() == 0) && (groups[7].size() == 0))
                {

                  {
                    // Both branches set bombFound. The outer test already requires buckets 6 and 7
                    // to be empty, so every hand whose cards all have rankCount 6 sets it,
                    // whatever its size.
                    if(groups[5].size() == 6)
                    {

                      System.out.println("六个的炸弹");
                      GameCanvas.bombFound=true;

                    }
                    else if(groups[6].size() == 0 && groups[7].size() == 0)
                    {

                      System.out.println("六个的炸弹");
                      GameCanvas.bombFound=true;
                    }


                  }
                }
                else
                {
                  //七个炸弹
                  if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() != 0) && (groups[7].size() == 0))
                  {

                    {
                      // Both branches set bombFound. The outer test already requires bucket 7 to
                      // be empty, so every hand made only of rankCount-7 cards sets it.
                      if(groups[6].size() == 7)
                      {

                        System.out.println("七个的炸弹");
                        GameCanvas.bombFound=true;

                      }
                      else if(groups[7].size() == 0)
                      {

                        System.out.println("七个的炸弹");
                        GameCanvas.bombFound=true;
                      }
                    }

                  }
                  else
                  {
                    //八个炸弹
                    if((groups[0].size() == 0) && (groups[1].size() == 0) && (groups[2].size() == 0) && (groups[3].size() == 0) && (groups[4].size() == 0) && (groups[5].size() == 0) && (groups[6].size() == 0) && (groups[7].size() != 0))
                    {

                      {

                        // Any hand made only of rankCount-8 cards sets the flag, with no size
                        // check.
                        System.out.println("八个的炸弹");
                        GameCanvas.bombFound=true;

                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The buckets are returned but, unlike in classifyHandAndStore, never stored in
    // lastPlayGroups.
    return groups;
  }

}
