package android.raltetix.rs.service;

// Waits up to 20 x 100 ms for a callback to be registered, then dispatches the command
final class CommandRetryThread extends Thread
{
    final byte payload[];
    final int length;

    CommandRetryThread(byte[] buffer, int size)
    {
        payload = buffer;
        length = size;
    }

    @Override
    public final void run()
    {
        int i = 0;
        while(i < 20)
        {
            try
            {
                if(RemoteService.callback == null)
                {
                    sleep(100L);
                    i++;
                    continue;
                }
                RemoteService.handleRemoteCommand(payload, length);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            break;
        }
    }
}
